package unnamed;

/** A source of a value, as a GetterProvider is one. */
public interface ValueSource {}
