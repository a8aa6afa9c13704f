/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A reflected Java class. */
public class ReflectedClass {
    public Class<?> type;
}
