package se.synenia.media.reader.utils

import android.net.Uri
import se.synenia.prenly.domain.model.ReplicaPageBoxTO
import se.synenia.prenly.domain.model.archive.ReplicaPageBox
import se.synenia.prenly.domain.model.archive.ReplicaPageBoxType

/** A box with a URL links there; any other box opens its article. */
fun ReplicaPageBoxTO.convertToReplicaPageBox() = ReplicaPageBox(
    if (url != null) ReplicaPageBoxType.Url(url, publicRef) else ReplicaPageBoxType.Article(articleId, subArticleId),
    left, top, width, height,
)

/** Whether a browser can open the URL: http or https with a host. */
fun isUrlValidForBrowser(url: String): Boolean {
    val uri = Uri.parse(url)
    return (uri.scheme == "http" || uri.scheme == "https") && !uri.host.isNullOrEmpty()
}

@JvmName("isUrlValidForBrowserExt")
fun String.isUrlValidForBrowser() = isUrlValidForBrowser(this)
