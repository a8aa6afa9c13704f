/* A library internal of the shrunk build (decoders of the flag bits of serialized Kotlin metadata), declared with the members that unnamed files call. */
package unnamed;

public final class ProtoFlags {
    /** The class kind: 3 bits after the annotations bit (1), visibility (3) and modality (2). */
    public static final KindField CLASS_KIND = new KindField(6, 3);
    /** Whether the class is inner: the bit after the class kind. */
    public static final BooleanField IS_INNER = new BooleanField(9);

    private ProtoFlags() {
    }

    /** A class kind stored in a run of bits. */
    public static final class KindField {
        public final int offset;
        public final int bitWidth;

        KindField(int offset, int bitWidth) {
            this.offset = offset;
            this.bitWidth = bitWidth;
        }

        /** The kind the bits hold, or null for a value that names no kind. */
        public Object get(int flags) {
            int value = (flags >>> offset) & ((1 << bitWidth) - 1);
            ClassCategory[] kinds = ClassCategory.values();
            return value < kinds.length ? kinds[value] : null;
        }
    }

    /** A flag stored in one bit. */
    public static final class BooleanField {
        public final int offset;

        BooleanField(int offset) {
            this.offset = offset;
        }

        public boolean get(int flags) {
            return ((flags >>> offset) & 1) != 0;
        }
    }
}
