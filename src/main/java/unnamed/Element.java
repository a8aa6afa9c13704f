package unnamed;

/** An element that a PathIterator yields from an ElementIterator and the iterator after it. */
public class Element {}
