/*
 * At class load, builds a table indexed by NullabilityKind ordinal for switching on that enum:
 * NULLABLE maps to 1, NOT_NULL to 2, and every other entry stays 0.
 */
package unnamed;

/* Maps NullabilityKind ordinals to switch case numbers. */
public abstract class NullabilityKindMap {
    public static final int[] $SwitchMap$unnamed$NullabilityKind;

    static {
        int[] ordinals = new int[NullabilityKind.values().length];
        // A constant missing at run time raises NoSuchFieldError, and catching it leaves that
        // entry 0 instead of failing class initialization.
        try {
            ordinals[NullabilityKind.NULLABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[NullabilityKind.NOT_NULL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$NullabilityKind = ordinals;
    }
}
