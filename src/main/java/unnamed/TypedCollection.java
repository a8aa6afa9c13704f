/*
 * Joins TypedMarker, Collection and ia0 into one type, with no members of its own.
 */
package unnamed;

import java.util.Collection;

public interface TypedCollection extends TypedMarker, Collection, ia0 {
}
