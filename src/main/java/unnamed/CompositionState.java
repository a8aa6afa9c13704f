/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A composition's observation state: observed values and derived states. */
public class CompositionState implements CompositionHandle {
    public ObservationMap observations;
    public ObservationMap derivedStates;
}
