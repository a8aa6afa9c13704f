/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Scroll handling state: whether the scroll direction is reversed. */
public class ScrollingLogic {
    public boolean reversed;
}
