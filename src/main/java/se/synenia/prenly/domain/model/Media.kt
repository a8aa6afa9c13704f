package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An image; the focus point is given in percent of its width and height.
 */
@Serializable
data class Media(
    val id: String,
    @SerialName("focus_x") val focusX: Double = 50.0,
    @SerialName("focus_y") val focusY: Double = 50.0,
) : java.io.Serializable
