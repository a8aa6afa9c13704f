package unnamed

import se.synenia.prenly.domain.model.Media
import se.synenia.prenlyapi.api.model.MediaTO

/** An image as the server sends it, as the domain keeps it. */
object MediaMapper {
    @JvmStatic
    fun toMedia(media: MediaTO) = Media(media.id, media.focusX.toDouble(), media.focusY.toDouble())
}
