/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A class as the type system describes it. */
public interface ClassInfo {
}
