/*
 * A shared value writer that appends a non-null NodeTag value to the applier's nodes list and
 * ignores null.
 */
package unnamed;

import java.util.ArrayList;

public final class ListElementWriter extends ValueWriter {
    public static final ListElementWriter INSTANCE = new ListElementWriter();

    @Override
    public final void writeValue(ApplyContext writer, Object value) {
        NodeTag tag = (NodeTag) value;
        if (tag != null) {
            NodeApplier stringPool = writer.applier;
            Object owner = stringPool.nodes;

            ((ArrayList<Object>)owner).add(tag);
        }
    }
}
