/*
 * Wraps a ZoneOffset as a value type serialized by UtcOffsetSerializer. Equality and hash codes
 * come from the wrapped offset, so two wrappers of the same offset are interchangeable as map
 * keys. toString returns the offset's own text, for example "+02:00" or "Z" for UTC.
 */
package unnamed;

import java.time.ZoneOffset;

import org.jetbrains.annotations.NotNull;

@kotlinx.serialization.Serializable(with = UtcOffsetSerializer.class)
public final class UtcOffset {

    @NotNull
    public static final UtcOffsetCompanion Companion = new UtcOffsetCompanion();

    public final ZoneOffset offset;

    static {
        ZoneOffset utc = ZoneOffset.UTC;
        I40.t(utc, "UTC");
        new UtcOffset(utc);
    }

    public UtcOffset(ZoneOffset offset) {
        I40.u(offset, "zoneOffset");
        this.offset = offset;
    }

    @Override
    public final boolean equals(Object other) {
        // Returns false for null and for any other type, never throwing.
        if (other instanceof UtcOffset) {
            ZoneOffset otherOffset = ((UtcOffset) other).offset;
            if (I40.d(offset, otherOffset)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return offset.hashCode();
    }

    @Override
    public final String toString() {
        String value = offset.toString();
        I40.t(value, "toString(...)");
        return value;
    }
}
