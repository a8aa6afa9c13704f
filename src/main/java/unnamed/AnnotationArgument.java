package unnamed;

/** A named argument of an annotation, as AnnotationBinding is one. */
public abstract class AnnotationArgument {
    public final ElementName name;

    public AnnotationArgument(ElementName name) {
        this.name = name;
    }
}
