/*
 * Pairs an element name, which is handled by AnnotationArgument, with an annotation that serves as
 * that element's value.
 */
package unnamed;

import java.lang.annotation.Annotation;

public final class AnnotationBinding extends AnnotationArgument implements AnnotationValueArgument {
    public final Annotation annotation;

    public AnnotationBinding(ElementName name, Annotation annotation) {
        super(name);
        this.annotation = annotation;
    }
}
