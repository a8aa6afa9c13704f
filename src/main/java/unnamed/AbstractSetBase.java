/*
 * Gives Set subclasses value equality against any Set, by equal size plus containment, and a hash
 * that is the sum of element hashes.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class AbstractSetBase extends AbstractCollectionBase implements Set {
    @Override
    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }

        if(!(other instanceof Set)) {
            return false;
        }

        NullChecks.checkParameter(((Set)other), "other");
        return this.size() == ((Set)other).size() && this.containsAll(((Collection)other));
    }

    @Override
    public final int hashCode() {
        Iterator iterator = this.iterator();
        int hash;
        for(hash = 0; iterator.hasNext(); ) {
            Object element = iterator.next();
            // Null elements add 0 and the sum wraps on overflow; e.g. Integer elements 1 and 2
            // give 3.
            hash += element != null ? element.hashCode() : 0;
        }

        return hash;
    }
}
