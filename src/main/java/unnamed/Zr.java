package unnamed;

/** The context a Processor works in. */
public interface Zr {}
