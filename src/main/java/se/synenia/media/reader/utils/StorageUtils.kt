/*
 * Saves and loads downloaded issues as JSON files and media bytes. saveIssue turns an Issue into
 * the private StoredIssue shape and writes the articles, then the issue. loadIssueFromDisk
 * rebuilds the Issue without its articles, and getArticlesFromDisk reads the articles separately.
 * Every write goes through write's temporary-file rename. A missing file reads as null or an empty
 * list, while undecodable JSON throws JsonInputException. Deleting removes one issue's directory
 * or the whole issues tree.
 */
package se.synenia.media.reader.utils

import android.text.format.Formatter
import java.io.File
import java.io.IOException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.joda.time.LocalDate
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.prenly.domain.model.Article
import se.synenia.prenly.domain.model.InsertIssue
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssuePart
import se.synenia.prenly.domain.model.JsonInputException
import se.synenia.prenly.domain.model.Media
import se.synenia.prenly.domain.model.ReplicaSpread
import se.synenia.prenly.domain.model.Section
import se.synenia.prenly.domain.serialization.getDefaultJson

/** The downloaded issues in the app's files dir: issues/<title id>/<issue id>/ holds issue.json, articles.json and media/<media id>. */
object StorageUtils {
    /**
     * An insert is stored as its title id, issue id and thumbnail, and is rebuilt into an
     * IssueIdentifier when loaded.
     */
    @Serializable
    private class StoredInsert(val titleId: Int, val issueId: String, val thumbnail: Media)

    /**
     * publicationDate is kept as the LocalDate's ISO string, such as 2024-03-05, and parsed back
     * on load.
     */
    @Serializable
    private class StoredIssue(
        val id: String, val titleId: Int, val slug: String?, val publicationDate: String?, val shareable: Boolean,
        val sections: List<Section>, val replicaSpreads: List<ReplicaSpread>, val parts: List<IssuePart>,
        val insertIssues: List<StoredInsert>,
    )

    private val articlesSerializer = ListSerializer(Article.serializer())

    private fun issuesDir() = File(SyneniaReaderApplication.getContext().filesDir, "issues")

    /**
     * Identifier title 12, issue "abc" maps to issues/12/abc; the issue id is used as a path
     * segment as it stands.
     */
    private fun issueDir(identifier: IssueIdentifier) = File(issuesDir(), "${identifier.titleId}/${identifier.issueId}")

    private fun mediaFile(identifier: IssueIdentifier, mediaId: String) = File(issueDir(identifier), "media/$mediaId")

    /**
     * A missing file gives null. A file that exists but fails to decode throws JsonInputException
     * instead of giving null.
     */
    private fun <T> read(file: File, serializer: KSerializer<T>): T? {
        if (!file.exists()) return null
        return try {
            // An IOException from readText is not caught here, so it reaches the caller unwrapped.
            getDefaultJson(Json).decodeFromString(serializer, file.readText())
        } catch (e: SerializationException) {
            throw JsonInputException(e.message, e)
        } catch (e: IllegalArgumentException) {
            throw JsonInputException(e.message, e)
        }
    }

    /** Written whole under a temporary name first, so a file that exists is complete. */
    private fun write(file: File, bytes: ByteArray) {
        // parentFile is non-null because every caller passes a file inside an issue directory.
        // mkdirs also creates the media subdirectory.
        file.parentFile!!.mkdirs()
        val part = File(file.path + ".part")
        part.writeBytes(bytes)
        // If the rename fails, the .part file stays and the caller gets an IOException.
        if (!part.renameTo(file)) throw IOException("Could not write $file")
    }

    /** The stored issue without its articles, or null when it is not stored. */
    @JvmStatic
    @Throws(JsonInputException::class, IOException::class)
    fun loadIssueFromDisk(identifier: IssueIdentifier): Issue? = read(File(issueDir(identifier), "issue.json"), StoredIssue.serializer())?.let {
        // LocalDate.parse runs outside read, so a date string that does not parse throws
        // IllegalArgumentException rather than JsonInputException.
        Issue(it.id, it.titleId, it.slug, it.publicationDate?.let(LocalDate::parse), it.shareable, it.sections, it.replicaSpreads, it.parts,
            it.insertIssues.map { insert -> InsertIssue(IssueIdentifier(insert.titleId, insert.issueId), insert.thumbnail) })
    }

    /**
     * A missing articles.json gives an empty list, the same result as an issue stored with no
     * articles.
     */
    @JvmStatic
    @Throws(JsonInputException::class, IOException::class)
    fun getArticlesFromDisk(identifier: IssueIdentifier): List<Article> =
        read(File(issueDir(identifier), "articles.json"), articlesSerializer).orEmpty()

    /** Keeps the issue's text: the issue, then its articles. */
    @Throws(IOException::class)
    fun saveIssue(issue: Issue, articles: List<Article>) {
        val stored = StoredIssue(issue.id, issue.titleId, issue.slug, issue.publicationDate?.toString(), issue.isShareable, issue.sections,
            issue.replicaSpreads, issue.parts, issue.insertIssues.map { StoredInsert(it.titleId, it.issueIdentifier.issueId, it.thumbnail) })
        val json = getDefaultJson(Json)
        // articles.json is written before issue.json. On a first save, an interrupted write
        // therefore leaves no issue.json, and loadIssueFromDisk returns null.
        write(File(issueDir(issue.identifier), "articles.json"), json.encodeToString(articlesSerializer, articles).toByteArray())
        write(File(issueDir(issue.identifier), "issue.json"), json.encodeToString(StoredIssue.serializer(), stored).toByteArray())
    }

    /**
     * Media goes through the same .part-and-rename write, so a file at its final path was written
     * whole.
     */
    @Throws(IOException::class)
    fun saveMedia(identifier: IssueIdentifier, mediaId: String, bytes: ByteArray) = write(mediaFile(identifier, mediaId), bytes)

    @JvmStatic
    fun mediaExists(identifier: IssueIdentifier, mediaId: String): Boolean = mediaFile(identifier, mediaId).exists()

    /**
     * The path is returned whether or not the file exists; callers that need the file check
     * mediaExists.
     */
    @JvmStatic
    fun getMediaPath(identifier: IssueIdentifier, mediaId: String): String = mediaFile(identifier, mediaId).path

    /**
     * Removes the issue's JSON and media together. A directory that is already gone causes no
     * exception.
     */
    fun deleteIssueFromDisk(identifier: IssueIdentifier) {
        issueDir(identifier).deleteRecursively()
    }

    @JvmStatic
    fun deleteAllTitlesOnDisk() {
        issuesDir().deleteRecursively()
    }

    /** The size of all stored issues, e.g. "2.5 MB". */
    @JvmStatic
    fun getIssuesStorageSizeInFormat(): String =
        Formatter.formatFileSize(SyneniaReaderApplication.getContext(), issuesDir().walk().filter { it.isFile }.sumOf { it.length() })
}
