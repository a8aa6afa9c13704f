/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Gives the message info of a message class. */
public interface MessageInfoFactory {
    MessageInfo getMessageInfo(Class messageType);
}
