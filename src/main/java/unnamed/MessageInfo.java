/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Describes the layout of a generated message. */
public interface MessageInfo {
}
