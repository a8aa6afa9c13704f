package unnamed;

/** Writes a value into an ApplyContext, as ListElementWriter does. */
public abstract class ValueWriter {
    public abstract void writeValue(ApplyContext writer, Object value);
}
