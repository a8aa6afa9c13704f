// A stand-in for the app's backend: its data read from stubs/backend/data/*.json, plus the sessions and favorites it keeps in memory.
package stubs.backend

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.File
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap

class BackendData(val dir: File) {
    private fun read(name: String): JsonNode = ObjectMapper().readTree(File(dir, "$name.json"))

    val appConfig: JsonNode = read("app-config").let { file ->
        System.getProperty("backend.auth")?.let { (file["config"] as com.fasterxml.jackson.databind.node.ObjectNode).set<JsonNode>("auth", file["auth_modules"][it]) }
        file["config"]
    }
    val titles: List<JsonNode> = read("titles")["titles"].toList()
    val users: List<JsonNode> = read("users")["users"].toList()
    val podcasts: List<JsonNode> = read("podcasts")["podcasts"].toList()
    val components: List<JsonNode> = read("components")["components"].toList()
    private val issueData = read("issues")
    val today: LocalDate = LocalDate.parse(issueData["today"].asText())

    /** Newest first. */
    val issues: List<JsonNode> = issueData["issues"].sortedWith(compareByDescending<JsonNode> { date(it) }.thenBy { it["issue_id"].asText() })

    /** Newest first: the issues and the back issues that only the archive lists (all older). */
    val archive: List<JsonNode> = issues + read("archive")["issues"].sortedWith(compareByDescending<JsonNode> { date(it) }.thenBy { it["issue_id"].asText() })

    /** Tokens logged out since the server started; logging in again takes the token back into use. */
    val loggedOut: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Favorite title ids by owner: "token:<bearer token>" or "device:<device uuid>". */
    val favorites = ConcurrentHashMap<String, MutableSet<Int>>()

    /** Bundle tokens handed out since the server started, with the issue each is for. */
    val bundles = ConcurrentHashMap<String, String>()

    /** Device details sent to support, by the code handed out for them. */
    val supportRequests = ConcurrentHashMap<String, Map<String, String>>()

    /** The last device report of each device uuid. */
    val deviceReports = ConcurrentHashMap<String, Map<String, String>>()

    /** The custom strings by language: {key: {string_type, string_value}}. */
    val customStrings: JsonNode = read("custom-strings")["strings"]

    /** The devices each reader is logged in on, oldest first; the data's "devices" are those logged in elsewhere. */
    private val devices = ConcurrentHashMap<String, MutableList<String>>()

    fun devicesOf(user: JsonNode): MutableList<String> =
            devices.computeIfAbsent(user["username"].asText()) { user["devices"]?.map { it.asText() }.orEmpty().toMutableList() }

    fun favoritesOf(owner: String): MutableSet<Int> = favorites.computeIfAbsent(owner) { ConcurrentHashMap.newKeySet() }

    fun title(id: Int) = titles.firstOrNull { it["id"].asInt() == id }

    fun issue(id: String) = archive.firstOrNull { it["issue_id"].asText() == id }

    fun podcast(slug: String) = podcasts.firstOrNull { it["slug"].asText() == slug }

    /** Spread ids are unique across issues: the issue's place in the data times 100, plus the spread's number. */
    fun spreadId(issue: JsonNode, index: Int) = (archive.indexOf(issue) + 1) * 100 + index + 1

    fun date(issue: JsonNode): LocalDate = LocalDate.parse(issue["date"].asText())

    fun mayRead(user: JsonNode?, titleId: Int): Boolean =
            title(titleId)?.get("free")?.asBoolean() == true || user?.get("title_ids")?.any { it.asInt() == titleId } == true

    fun issueTO(issue: JsonNode): Map<String, Any?> = mapOf(
            "issue_id" to issue["issue_id"].asText(),
            "title_id" to issue["title_id"].asInt(),
            "name" to issue["name"].asText(),
            "thumbnail" to issue["thumbnail"],
            "insert_issues" to issue["inserts"]?.mapNotNull { issue(it.asText())?.let(::issueTO) })

    fun titleTO(title: JsonNode): Map<String, Any?> {
        val inArchive = title["in_archive"].asBoolean()
        val inDownloads = title["in_downloads"].asBoolean()
        val sharing = title["sharing"].asBoolean()
        val id = title["id"].asInt()
        return mapOf(
                "id" to id, "name" to title["name"].asText(), "locale" to title["locale"].asText(),
                "default_template_id" to title["templates"].firstOrNull()?.get("id")?.asInt(),
                "type" to title["type"].asText(), "slug" to title["slug"].asText(), "description" to title["description"].asText(),
                "sortorder" to title["sortorder"].asInt(), "user_searchable" to inArchive,
                "preselected_in_archive" to inArchive, "visible_in_archive" to inArchive,
                "preselected_in_automatic_downloads" to inDownloads, "visible_in_automatic_downloads" to inDownloads,
                "user_preferred_option" to title["user_preferred_option"].asBoolean(),
                "enabled_in_title_pages" to (title["type"].asText() == "main"),
                "relative_path" to title["slug"].asText(),
                "thumbnail" to issues.first { it["title_id"].asInt() == id }["thumbnail"],
                "logo" to null,
                "sharing" to mapOf("article_sharing_enabled" to sharing, "spread_sharing_enabled" to sharing))
    }

    fun episodeTO(podcast: JsonNode, episode: JsonNode, root: String, startPage: Boolean = false): Map<String, Any?> {
        val premium = episode["premium"].asBoolean()
        val channel = if (startPage) mapOf("channel_slug" to podcast["slug"].asText(), "channel_title" to podcast["title"].asText(),
                "category" to podcast["category"].asText()) else emptyMap()
        return mapOf("slug" to episode["slug"].asText(), "guid" to episode["guid"].asText(), "title" to episode["title"].asText(),
                "description" to episode["description"], "cover_image_url" to podcast["cover_image_url"].asText(),
                "publish_date" to episode["publish_date"].asText(), "episode_number" to episode["episode_number"],
                "premium" to premium, "show_premium_label" to (premium && podcast["show_premium_label"].asBoolean()),
                "audio" to mapOf("duration" to episode["duration"].asInt(), "file_size" to episode["file_size"].asLong()),
                "audio_url" to if (premium) null else episodeAudioUrl(podcast, episode, root)) + channel
    }

    fun episodeAudioUrl(podcast: JsonNode, episode: JsonNode, root: String) =
            "${root}api/media/podcasts/${podcast["slug"].asText()}/${episode["slug"].asText()}.mp3"
}
