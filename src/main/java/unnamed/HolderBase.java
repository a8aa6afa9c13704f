package unnamed;

/** The base of BaseHolder. */
public abstract class HolderBase {}
