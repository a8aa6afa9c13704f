package unnamed;

/** A callback run with a provider once the provider is set. */
public interface cE {
    void d(oG0 provider);
}
