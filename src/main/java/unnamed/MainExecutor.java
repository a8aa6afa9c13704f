/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Qualifier of the main-thread executor. */
public @interface MainExecutor {
}
