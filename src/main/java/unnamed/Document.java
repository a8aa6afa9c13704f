package unnamed;

/** What a Step edits. */
public interface Document {}
