package unnamed;

/** The getter that a GetterProvider supplies. */
public interface Getter {}
