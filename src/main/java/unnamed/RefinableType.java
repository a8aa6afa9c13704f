/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A type that can be refined with a type refiner. */
public interface RefinableType {
    RefinableType refine(TypeRefiner refiner);
}
