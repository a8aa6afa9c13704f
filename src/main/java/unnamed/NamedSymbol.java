/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** A named marker object, compared by identity. */
public class NamedSymbol {
    public final String symbol;
    public final int variant;
    public final boolean flag;

    public NamedSymbol(String symbol, int variant, boolean flag) {
        this.symbol = symbol;
        this.variant = variant;
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
