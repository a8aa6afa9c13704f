package unnamed;

/** The outcome of a task run, as FinalFailure is one. */
public abstract class TaskOutcome {}
