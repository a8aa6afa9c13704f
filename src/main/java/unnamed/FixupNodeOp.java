/*
 * A change operation that reads three object arguments: an anchor, a source slot table and a fixup
 * list. It replays the fixups into the source table through that table's own writer. It then moves
 * the anchored group from the source table into the current writer inside an insert.
 */
package unnamed;

public final class FixupNodeOp extends ChangeOperation {

    public static final FixupNodeOp INSTANCE = new FixupNodeOp(0, 3, 1);

    public FixupNodeOp(int i, int i1, int i2) {
        super(i, i1, i2);
    }

    /**
     * Maps object parameters 0, 1 and 2 to anchor, from and fixups, the slots execute reads; other
     * indices go to the base class.
     */
    @Override
    public String objectParamName(int i) {
        String str = "from";
        if (ParamIds.matches(i, 0)) {
            return "anchor";
        }
        if (ParamIds.matches(i, 1)) {
            return str;
        }
        if (ParamIds.matches(i, 2)) {
            return "fixups";
        }
        return super.objectParamName(i);
    }

    @Override
    public void execute(OperationArgs args, NodeApplier applier, SlotTableWriter writer, RememberTracker tracker) {
        SlotTableData table = (SlotTableData) args.getObject(1);
        SlotAnchor anchor = (SlotAnchor) args.getObject(0);
        FixupOperations fixups = (FixupOperations) args.getObject(2);
        SlotTableWriter tableWriter = table.openWriter();
        try {
            // Refuses to run while the fixup list still holds pending operations, because those
            // would never be applied.
            if (!fixups.pendingOperations.isEmpty()) {
                String str = "FixupList has pending fixup operations that were not realized. Were there mismatched insertNode() and endNodeInsert() calls?";
                RuntimeErrors.fail(str);
                throw null;
            }
            fixups.operations.apply(applier, tableWriter, tracker);
        }
        finally {
            // Closes the source table's writer even if applying the fixups throws, and before the
            // main writer reads from that table.
            tableWriter.close();
        }
        writer.beginInsert();
        // Turns the anchor into an index only after the fixups have run and the source writer has
        // closed.
        writer.moveFrom(table, table.anchorIndex(anchor));
        writer.endInsert();
    }
}
