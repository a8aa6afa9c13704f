/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Holds a text field's end icon and its delegate. */
public interface EndIconHost {
    IconDelegate getEndIconDelegate();
}
