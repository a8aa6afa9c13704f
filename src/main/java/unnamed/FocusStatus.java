package unnamed;

/** Compose's focus states, as ActivityStateMapping switches on them. */
public enum FocusStatus { Active, ActiveParent, Captured, Inactive }
