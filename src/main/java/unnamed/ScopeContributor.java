/* A library internal of the shrunk build (a contributor of declarations to a class's scope), declared with the members that unnamed files call. */
package unnamed;

public interface ScopeContributor {
}
