/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A coroutine that runs a block in its own scope and completes with the block's result. */
public abstract class ScopedCoroutine {
    /** Moves the coroutine towards completion with the given state; returns the resulting state. */
    public abstract Object makeCompletingOnce(Object proposedState);
}
