/*
 * Describes a box on a replica page, read with kotlinx.serialization, whose position and size are
 * percentages of the page. getRect and getRectF scale it to a given page size in pixels. The kind
 * is read and written as a plain string.
 */
package se.synenia.prenly.domain.model

import android.graphics.Rect
import android.graphics.RectF
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
data class ReplicaPageBoxTO(
    val left: Double = 0.0,
    val top: Double = 0.0,
    val width: Double = 0.0,
    val height: Double = 0.0,
    val kind: Kind? = null,
    @SerialName("article")
    private val _articleId: Int? = -1,
    val url: String? = null,
    val scheme: String? = null,
    @SerialName("public_ref")
    val publicRef: String? = null,
    @SerialName("sub_article")
    val subArticleId: Int? = null
) : java.io.Serializable {
    /**
     * Product of two percentages, so in percent-squared units: a 10 by 20 box gives 200.
     */
    val area: Double
        get() = width * height

    // A missing or zero article id both mean "no article".
    val articleId: Int
        get() = if (_articleId == 0) -1 else _articleId ?: -1

    // Box coordinates are percentages of the page size.
    fun getRect(pPageWidth: Double, pPageHeight: Double): Rect {
        // Adding 0.5 before toInt rounds non-negative values to the nearest pixel. For left 10.06
        // on a 1000-wide page, 100.6 + 0.5 truncates to 101. Right and bottom come from left +
        // width, so each edge is rounded on its own.
        return Rect(
            (0.5 + 0.01 * left * pPageWidth).toInt(),
            (0.5 + 0.01 * top * pPageHeight).toInt(),
            (0.5 + 0.01 * (left + width) * pPageWidth).toInt(),
            (0.5 + 0.01 * (top + height) * pPageHeight).toInt()
        )
    }

    /**
     * Same scaling as getRect, without rounding.
     */
    fun getRectF(pPageWidth: Double, pPageHeight: Double): RectF {
        return RectF(
            (0.01 * left * pPageWidth).toFloat(),
            (0.01 * top * pPageHeight).toFloat(),
            (0.01 * (left + width) * pPageWidth).toFloat(),
            (0.01 * (top + height) * pPageHeight).toFloat()
        )
    }

    @Serializable(with = KindSerializer::class)
    enum class Kind(val id: String) {
        ORIGINAL("original"),
        TOTAL("total");

        /**
         * Returns the wire id, such as "total".
         */
        override fun toString(): String {
            return id
        }
    }

    object KindSerializer : KSerializer<Kind> {
        /**
         * A primitive string descriptor makes the kind a bare string in the data.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor(KindSerializer::class.java.name, PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): Kind {
            val kind = decoder.decodeString()
            // Any string other than "total", unknown ones included, becomes ORIGINAL rather than
            // failing.
            return if (kind == Kind.TOTAL.id) Kind.TOTAL else Kind.ORIGINAL
        }

        override fun serialize(encoder: Encoder, value: Kind) {
            encoder.encodeString(value.id)
        }
    }
}
