package se.synenia.media.reader.replica.renderer.cache

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import se.synenia.media.reader.utils.StorageUtils
import se.synenia.prenly.domain.model.IssueIdentifier

/** The decoded replica page images, the most recently used kept up to an eighth of the app's memory. */
class RenderCache(context: Context) {
    private val cache = object : LruCache<String, Bitmap>(
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).memoryClass * 1024 * 1024 / 8
    ) {
        override fun sizeOf(key: String, value: Bitmap) = value.byteCount
    }

    /** The page image, decoded from the issue's media on disk; null while it is not there. */
    fun getBitmap(issueIdentifier: IssueIdentifier, mediaId: String): Bitmap? {
        val key = "${issueIdentifier.titleId}/${issueIdentifier.issueId}/$mediaId"
        cache.get(key)?.let { return it }
        if (!StorageUtils.mediaExists(issueIdentifier, mediaId)) return null
        return BitmapFactory.decodeFile(StorageUtils.getMediaPath(issueIdentifier, mediaId))?.also { cache.put(key, it) }
    }
}
