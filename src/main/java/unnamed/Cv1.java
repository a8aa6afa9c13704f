/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The measurement service: its logging service and its worker. */
public class Cv1 {
    public ws1 C;
    public MeasurementWorker worker;

    public MeasurementWorker l0() {
        return worker;
    }
}
