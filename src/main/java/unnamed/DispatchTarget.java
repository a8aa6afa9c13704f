package unnamed;

/** What a DispatcherKey keys on. */
public interface DispatchTarget {}
