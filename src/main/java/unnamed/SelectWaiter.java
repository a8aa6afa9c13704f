/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A party waiting in a select clause. */
public interface SelectWaiter {
}
