/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The arguments an operation is executed with. */
public interface OperationArgs {
    Object getObject(int index);
}
