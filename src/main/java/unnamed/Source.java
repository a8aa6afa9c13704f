/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A source that builds an event pipeline from a value callback, a completion callback and an error callback. */
public interface Source {
    EventSource createPipeline(ValueCallback onValue, ValueCallback onComplete, ErrorCallback onError);
}
