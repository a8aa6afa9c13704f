package unnamed;

/** The journal mode a DatabaseBuilder opens its database in. */
public enum JournalMode { AUTOMATIC, TRUNCATE, WRITE_AHEAD_LOGGING }
