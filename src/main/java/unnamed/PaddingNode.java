/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A layout node that pads its content. */
public class PaddingNode {
    public PaddingSpec padding;
}
