/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Builds a ScreenState from its parts. */
public class ScreenStateBuilder {
    /**
     * Twelve flat parts, held until build() sorts them into four sub-states; the fields are public
     * and mutable, so a part may change before build().
     */
    public Object bodyTitle;
    public Object bodySubtitle;
    public Object headerTitle;
    public Object headerSubtitle;
    public Object position;
    public Object start;
    public Object end;
    public Object running;
    public Object paused;
    public Object background;
    public Object foreground;
    public Object accent;

    /**
     * Arguments fill the fields in declaration order; since all are Object, swapping two compiles
     * but misplaces values.
     */
    public ScreenStateBuilder(Object bodyTitle, Object bodySubtitle, Object headerTitle, Object headerSubtitle, Object position,
            Object start, Object end, Object running, Object paused, Object background, Object foreground, Object accent) {
        this.bodyTitle = bodyTitle;
        this.bodySubtitle = bodySubtitle;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
        this.position = position;
        // start, end, running and paused together form the timing state.
        this.start = start;
        this.end = end;
        this.running = running;
        this.paused = paused;
        // background, foreground and accent together form the appearance state.
        this.background = background;
        this.foreground = foreground;
        this.accent = accent;
    }

    /**
     * Each call makes a new ScreenState with four new sub-states, so two calls share only the part
     * values; no part is checked for null.
     */
    public ScreenState build() {
        ScreenState state = new ScreenState();
        state.body = new BodyState();
        state.body.title = bodyTitle;
        state.body.subtitle = bodySubtitle;
        // position is placed in the body state, not the header or timing state.
        state.body.position = position;
        state.header = new HeaderState();
        state.header.title = headerTitle;
        state.header.subtitle = headerSubtitle;
        state.timing = new TimingState();
        state.timing.start = start;
        state.timing.end = end;
        state.timing.running = running;
        state.timing.paused = paused;
        state.appearance = new AppearanceState();
        state.appearance.background = background;
        state.appearance.foreground = foreground;
        state.appearance.accent = accent;
        return state;
    }
}
