/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public class JavaClassWrapper {
    public final Class klass;
    public final JavaElementSource source;

    public JavaClassWrapper(Class klass) {
        this.klass = klass;
        this.source = null;
    }

    public JavaClassWrapper(JavaElementSource source) {
        this.klass = null;
        this.source = source;
    }

    /** The class's qualified name. */
    public QualifiedName getFqName() {
        return new QualifiedName(klass.getName());
    }
}
