/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class ScreenState {
    public BodyState body;
    public HeaderState header;
    public TimingState timing;
    public AppearanceState appearance;
}
