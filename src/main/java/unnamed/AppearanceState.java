/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class AppearanceState {
    public Object background;
    public Object foreground;
    public Object accent;
}
