/*
 * Yields Elements one at a time to a caller that pulls them.
 */
package unnamed;

/** Iterates Elements. */
public interface ElementIterator {
    boolean hasNext();

    Element nextElement();
}
