/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** Settings of a JSON writer. */
public class JsonWriterConfig {
    public String indent;
    public boolean htmlSafe;
    public boolean lenient;
    public boolean serializeNulls;
}
