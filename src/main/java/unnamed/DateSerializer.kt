package unnamed

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Stores a date as a "yyyy-MM-dd" string in UTC, the form the app config sends it in. */
object DateSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("unnamed.DateSerializer", PrimitiveKind.STRING)

    // SimpleDateFormat is not thread-safe, so each call builds its own.
    private fun format(): DateFormat =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    override fun serialize(encoder: Encoder, value: Date) = encoder.encodeString(format().format(value))

    override fun deserialize(decoder: Decoder): Date = format().parse(decoder.decodeString())!!
}
