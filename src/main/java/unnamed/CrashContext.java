package unnamed;

/** The crash reporter's context that a SessionIdStore is made for. */
public interface CrashContext {}
