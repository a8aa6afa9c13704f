/*
 * Marker subtype of ManagedHandle that adds no members of its own.
 */
package unnamed;

public interface TaskHandle extends ManagedHandle {
}
