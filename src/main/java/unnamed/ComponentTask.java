/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A task of a service component; kind picks its action. */
public final class ComponentTask implements Runnable {
    public final ServiceComponent owner;
    public final int kind;

    public ComponentTask(ServiceComponent owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
