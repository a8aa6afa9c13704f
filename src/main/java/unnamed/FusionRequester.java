/*
 * Extends FusionQueue with one method that takes an int fusion request and returns an int.
 */
package unnamed;

public interface FusionRequester extends FusionQueue {
    int requestFusion(int i);
}
