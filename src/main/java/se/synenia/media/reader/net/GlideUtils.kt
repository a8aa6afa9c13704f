package se.synenia.media.reader.net

import com.bumptech.glide.load.model.GlideUrl
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.prenly.domain.model.Media

/** Glide addresses of the app's media, on the app config's media host. */
object GlideUtils {
    @JvmStatic
    fun getMediaThumbnailGlideUrl(titleId: Int, media: Media): GlideUrl {
        val host = ConfigurationRepositoryFactory.getRepo().getAppConfig()?.mediaHost
        return GlideUrl("https://$host/titles/$titleId/media/${media.id}/thumbnail")
    }
}
