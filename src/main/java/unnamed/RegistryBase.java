package unnamed;

/** The base of NoOpRegistry. */
public abstract class RegistryBase {}
