package unnamed;

/** What a KeyedFactory creates. */
public interface KeyedEntry {}
