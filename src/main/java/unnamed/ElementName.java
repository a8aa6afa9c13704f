package unnamed;

/** The name of an element, such as an annotation argument. */
public final class ElementName {}
