/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Writes to a slot table. */
public interface SlotTableWriter {
    void close();

    void beginInsert();

    void moveFrom(SlotTableData table, int index);

    void endInsert();
}
