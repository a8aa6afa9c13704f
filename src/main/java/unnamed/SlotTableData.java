/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A slot table that writers open. */
public interface SlotTableData {
    SlotTableWriter openWriter();

    int anchorIndex(SlotAnchor anchor);
}
