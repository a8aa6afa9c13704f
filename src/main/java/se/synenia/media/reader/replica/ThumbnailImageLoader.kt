package se.synenia.media.reader.replica

import android.widget.ImageView
import com.bumptech.glide.Glide
import java.io.File
import se.synenia.media.reader.net.GlideUtils
import se.synenia.media.reader.utils.StorageUtils
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.Media

/** Shows a page or cover thumbnail: the downloaded image when the issue has it, else the media host's thumbnail. */
object ThumbnailImageLoader {
    @JvmStatic
    fun loadThumbnail(issueIdentifier: IssueIdentifier, media: Media, imageView: ImageView) {
        val request = Glide.with(imageView)
        if (StorageUtils.mediaExists(issueIdentifier, media.id)) {
            request.load(File(StorageUtils.getMediaPath(issueIdentifier, media.id))).into(imageView)
        } else {
            request.load(GlideUtils.getMediaThumbnailGlideUrl(issueIdentifier.titleId, media)).into(imageView)
        }
    }
}
