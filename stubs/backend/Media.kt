// A stand-in for the app's backend: the media files of issue bundles and the issues' covers, as small generated PNGs.
package stubs.backend

import com.fasterxml.jackson.databind.JsonNode
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** The issue whose bundle holds the media: page images are <issue>-p<page number>, article images <issue>-a<article id>, further ones <issue>-a<article id>-<n>. */
fun BackendData.bundleIssue(mediaId: String): JsonNode? = archive.firstOrNull { issue ->
    val rest = mediaId.removePrefix(issue["issue_id"].asText() + "-")
    rest != mediaId && (rest.removePrefix("p").toIntOrNull()?.let { it in 1..issue.pageArticles().size } == true ||
            rest.removePrefix("a").split('-').let { p -> issue["articles"].any {
                it["id"].asText() == p[0] && (p.size == 1 || p[1].toIntOrNull() in 2..(it["images"]?.size() ?: 1)) } })
}

/** The issue's articles with pages of their own: those without a parent article. */
fun JsonNode.pageArticles() = this["articles"].filter { it["parent"] == null }

/** A bundle's media needs a bundle token of its issue; covers are open to all. */
fun media(data: BackendData, mediaId: String, bundleToken: String?): Reply {
    val issue = data.bundleIssue(mediaId)
    if (issue == null && data.archive.none { it["thumbnail"]["id"].asText() == mediaId }) return Reply(404, mapOf("error" to "unknown_media"))
    if (issue != null && data.bundles[bundleToken.orEmpty()] != issue["issue_id"].asText()) return Reply(403, mapOf("error" to "invalid_bundle_token"))
    val image = BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB)
    image.createGraphics().apply {
        color = Color(mediaId.hashCode() and 0xFFFFFF)
        fillRect(0, 0, 60, 80)
        dispose()
    }
    return Reply(200, ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
}
