package unnamed;

/** A MessageParser of the kind its number selects. */
public final class IndexedParser implements MessageParser {
    public final int kind;

    public IndexedParser(int kind) {
        this.kind = kind;
    }
}
