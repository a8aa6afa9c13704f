/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** An enter transition. */
public class EnterSpec {
    public TransitionData data;
}
