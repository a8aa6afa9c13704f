package unnamed;

/** A function of five arguments, as ConstructorFunction refers to one. */
public interface FiveArgFunction {}
