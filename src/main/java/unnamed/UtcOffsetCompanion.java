package unnamed;

/** UtcOffset's companion. */
public final class UtcOffsetCompanion {}
