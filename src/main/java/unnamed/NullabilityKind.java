package unnamed;

/** Whether a type may be null, as NullabilityKindMap switches on it. */
public enum NullabilityKind { NULLABLE, NOT_NULL }
