/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Adapts a job completion to its future. */
public class FutureAdapter {
    public ResultFuture future;
}
