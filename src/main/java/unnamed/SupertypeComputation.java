/* A library internal of the shrunk build (the computation of a captured type's supertypes), declared with the members that unnamed files call. */
package unnamed;

public interface SupertypeComputation extends SupertypeSource {
}
