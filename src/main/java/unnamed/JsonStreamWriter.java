/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.io.IOException;
import java.io.Writer;

/** Writes values as JSON to a Writer. */
public class JsonStreamWriter {
    public final Writer out;
    public final String indent;
    public final boolean htmlSafe;
    public final boolean lenient;
    public final boolean serializeNulls;

    public JsonStreamWriter(Writer out, String indent, boolean htmlSafe, boolean lenient, boolean serializeNulls) {
        this.out = out;
        this.indent = indent;
        this.htmlSafe = htmlSafe;
        this.lenient = lenient;
        this.serializeNulls = serializeNulls;
    }

    public void writeValue(Object value) throws IOException {
        throw new UnsupportedOperationException();
    }

    public void finish() throws IOException {
    }
}
