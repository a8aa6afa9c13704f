/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.Collection;

/** A group of member types with an optional alternative type. */
public class TypeGroup {
    public Collection members;
    public RefinableType alternative;

    public TypeGroup(Collection members) {
        this.members = members;
    }

    public Object createType() {
        throw new UnsupportedOperationException();
    }
}
