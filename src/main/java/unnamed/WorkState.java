package unnamed;

/** The state of a WorkSpecHolder's work. */
public interface WorkState {}
