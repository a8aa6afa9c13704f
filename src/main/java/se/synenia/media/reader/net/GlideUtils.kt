package se.synenia.media.reader.net

import android.net.Uri
import com.bumptech.glide.load.model.GlideUrl
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.prenly.domain.model.Media
import unnamed.ApiConfiguration

/** Glide addresses of the app's media, served by the API under media/. */
object GlideUtils : KoinComponent {
    @JvmStatic
    fun getMediaThumbnailGlideUrl(titleId: Int, media: Media): GlideUrl =
        GlideUrl(get<ApiConfiguration>().baseRestUrl + "media/" + Uri.encode(media.id))
}
