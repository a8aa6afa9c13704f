/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** The environment that built-in type data is resolved in. */
public interface TypeEnvironment {
    BuiltInTypeRegistry typeRegistry();

    ClassLookup findClass(String name);

    static void reportNull(int code) {
        throw new IllegalStateException("Unexpected null (" + code + ")");
    }
}
