package unnamed;

/** The handle that TaskHandle extends. */
public interface ManagedHandle {}
