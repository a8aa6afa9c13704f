/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A test on one value. */
public interface ValuePredicate {
    boolean test(Object obj);
}
