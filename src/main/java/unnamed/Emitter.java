/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Emits the events of a shared source. */
public final class Emitter {
    public final ReplayObservable source;

    public Emitter(ReplayObservable source) {
        this.source = source;
    }
}
