/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A message that can carry extension fields. */
public abstract class ExtensibleMessage {
    public final FieldSet extensions = new FieldSet();

    /** Throws when the extension does not extend this message's type. */
    public abstract void verifyExtensionContainingType(ExtensionField extension);

    public abstract boolean hasExtension(ExtensionField extension);

    public abstract Object getExtension(ExtensionField extension);

    /** The stored extension values, by field descriptor. */
    public static final class FieldSet {
        public final Map<Object, Object> fields = new HashMap<>();
    }
}
