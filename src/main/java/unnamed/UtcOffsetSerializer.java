/*
 * Serializes UtcOffset values with kotlinx.serialization as a single string primitive: serialize
 * writes the value's text and deserialize parses that text back through java.time's ZoneOffset.of.
 */
package unnamed;

import java.time.ZoneOffset;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/** Writes a UtcOffset as its text, such as "+02:00" or "Z". */
public final class UtcOffsetSerializer implements KSerializer<UtcOffset> {
    /**
     * The STRING kind makes formats such as JSON write the offset as a plain string.
     */
    private static final SerialDescriptor DESCRIPTOR =
            SerialDescriptorsKt.PrimitiveSerialDescriptor("UtcOffset", PrimitiveKind.STRING.INSTANCE);

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public void serialize(Encoder encoder, UtcOffset value) {
        encoder.encodeString(value.toString());
    }

    @Override
    public UtcOffset deserialize(Decoder decoder) {
        // ZoneOffset.of accepts forms such as "Z", "+2" or "+02:00" and throws DateTimeException
        // on text it cannot parse, which fails the decode.
        return new UtcOffset(ZoneOffset.of(decoder.decodeString()));
    }
}
