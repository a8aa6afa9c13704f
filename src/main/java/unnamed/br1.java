/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The measurement log, with its warning channel. */
public class br1 {
    public MeasurementLogChannel w;
}
