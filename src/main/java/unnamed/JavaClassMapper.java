/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class JavaClassMapper {
    private JavaClassMapper() {
    }

    public static Object map(Class type) {
        throw new UnsupportedOperationException();
    }

    public static ClassKey classIdOf(Class type) {
        throw new UnsupportedOperationException();
    }
}
