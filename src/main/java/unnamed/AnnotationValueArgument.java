package unnamed;

/** An annotation argument whose value is an annotation. */
public interface AnnotationValueArgument {}
