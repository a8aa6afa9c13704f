package unnamed;

/** A held value, such as LongValue. */
public abstract class Value {}
