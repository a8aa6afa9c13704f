package unnamed;

/** Describes a PendingValue. */
public final class ValueDescriptor {}
