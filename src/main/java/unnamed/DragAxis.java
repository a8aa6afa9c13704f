/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The axis a drag moves along; project gives an offset's component on it. */
public interface DragAxis {
    float project(long offset);
}
