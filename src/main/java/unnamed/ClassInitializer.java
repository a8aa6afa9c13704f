/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public final class ClassInitializer {
    private ClassInitializer() {
    }

    public static void prepare(ClassModel classModel) {
    }
}
