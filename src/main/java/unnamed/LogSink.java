/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Of this interface only applyTo is implemented by DispatchingHolder; no caller calls it through the interface. */
public interface LogSink {
    StateRecord applyTo(StateRecord record, StateKey key);
}
