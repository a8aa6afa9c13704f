/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

/** An extension field of a message: its descriptor and the conversion of stored values. */
public class ExtensionField {
    public final Descriptor descriptor;

    public ExtensionField(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    /** The value as callers see it, from the value as stored. */
    public Object fromStoredValue(Object value) {
        return value;
    }

    /** The descriptor of an extension field. */
    public static final class Descriptor {
        public final boolean isRepeated;

        public Descriptor(boolean isRepeated) {
            this.isRepeated = isRepeated;
        }
    }
}
