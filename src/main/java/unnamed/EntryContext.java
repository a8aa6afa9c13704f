package unnamed;

/** The context a KeyedFactory creates in. */
public interface EntryContext {}
