/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The parts of an enter or exit transition. */
public class TransitionData {
    public ScaleSpec scale;
}
