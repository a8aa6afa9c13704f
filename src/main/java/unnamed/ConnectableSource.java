package unnamed;

/** An observable source whose subscribers share one upstream subscription, started by connect. */
public abstract class ConnectableSource {
    public abstract void subscribeActual(EventObserver observer);

    public abstract void connect(ConnectionConsumer consumer);

    public abstract void reset();
}
