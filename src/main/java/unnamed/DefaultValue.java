package unnamed;

/** The value that DefaultHolder shares. */
public final class DefaultValue {}
