/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.List;

/** A content type with its parameters. */
public class HttpContentType {
    public final String type;
    public final String subtype;
    public final List parameters;

    public HttpContentType(String type, String subtype, List parameters) {
        this.type = type;
        this.subtype = subtype;
        this.parameters = parameters;
    }

    @Override
    public String toString() {
        return type + "/" + subtype;
    }
}
