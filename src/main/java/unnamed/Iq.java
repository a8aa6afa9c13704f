/* A library internal of the shrunk build (a class descriptor that a scope contributor is asked about), declared with the members that unnamed files call. */
package unnamed;

public interface Iq {
}
