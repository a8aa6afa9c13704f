/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A child to be measured, with its parent data. */
public interface MeasuredChild {
    Object parentData();
}
