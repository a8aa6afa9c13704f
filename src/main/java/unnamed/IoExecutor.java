/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Qualifier of the executor for blocking work. */
public @interface IoExecutor {
}
