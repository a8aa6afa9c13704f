/*
 * Base for factories that carry a nullable Integer code and a label and create a KeyedEntry from a
 * context and an id.
 */
package unnamed;

public abstract class KeyedFactory {

    public final String label;

    public final Integer code;

    public KeyedFactory(Integer code, String obj) {
        this.code = code;
        this.label = obj;
    }

    public abstract KeyedEntry create(EntryContext ctx, String id);
}
