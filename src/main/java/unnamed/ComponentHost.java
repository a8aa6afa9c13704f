package unnamed;

/** What a BaseComponent is built in. */
public interface ComponentHost {}
