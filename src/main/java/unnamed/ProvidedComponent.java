/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

public interface ProvidedComponent {
}
