// A stand-in for the app's backend: its REST paths, each answer computed from the request and the data.
package stubs.backend

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.File
import java.net.URLEncoder
import java.time.Instant
import java.time.LocalDate
import java.time.Period
import java.util.Base64
import java.util.UUID

class Api(private val data: BackendData) {
    /** The key the Prenlytics module of the config sends its events with. */
    val prenlyticsApiKey: String? get() = data.appConfig["statistics"]?.get("modules")
            ?.firstOrNull { it["type"].asText() == "prenlytics" }?.get("config")?.get("api_key")?.asText()

    private val routes = listOf<Pair<String, (Call, List<String>) -> Reply>>(
            "GET app/config" to { c, _ -> ok(appConfig(c.root)) },
            "POST auth/login" to { c, _ -> login(c) },
            "POST auth/oauth2/token" to { c, _ -> exchangeCode(c) },
            "GET oauth2/authorize" to { c, _ -> loginPage(c, null) },
            "POST oauth2/authorize" to { c, _ -> authorize(c) },
            "GET oauth2/logout" to { c, _ -> externalLogout(c) },
            "GET web/bridge" to { _, _ -> html(File(data.dir, "bridge.html").readText()) },
            "GET auth/validate" to { c, _ -> withUser(c) { Reply(204) } },
            "POST auth/logout" to { c, _ -> withUser(c) { logout(c, it) } },
            "GET access" to { c, _ -> access(c) },
            "GET me" to { c, _ -> withUser(c) { ok(me(it)) } },
            "GET me/jwt" to { c, _ -> ok(jwt(user(c))) },
            "PUT favorites/*" to { c, p -> favorite(c, p[0].toInt(), true) },
            "DELETE favorites/*" to { c, p -> favorite(c, p[0].toInt(), false) },
            "GET favorites/transfer" to { c, _ -> transfer(c, false) },
            "POST favorites/transfer" to { c, _ -> transfer(c, true) },
            "GET search" to { c, _ -> ok(search(c)) },
            "GET titles" to { c, _ -> ok(titles(c)) },
            "GET titles/*/ads" to { _, p -> withTitle(p[0]) { ok(mapOf("title_id" to it["id"].asInt(), "interstitial_ads" to it["ads"])) } },
            "GET titles/*/templates" to { c, p -> withTitle(p[0]) { ok(templates(c, it)) } },
            "GET titles/*/issues" to { c, p -> withTitle(p[0]) { ok(issueList(byIds(c, it))) } },
            "GET titles/*/issues/latest" to { c, p -> withTitle(p[0]) { ok(issueList(ofTitles(listOf(it["id"].asInt())).take(c.int("limit", 20)))) } },
            "GET titles/*/issues/historical" to { c, p -> withTitle(p[0]) { ok(historical(c, it["id"].asInt())) } },
            "GET issues" to { c, _ -> dated(c, inArchive(c.ints("title_ids"))).let { ok(issueList(page(c, it)) + ("total_entries" to it.size)) } },
            "GET issues/carousel" to { c, _ -> ok(issueList(carousel(c))) },
            "GET issues/*/meta" to { _, p -> withIssue(p[0]) { ok(mapOf("meta" to meta(it))) } },
            "GET issues/*/articles/*/audio" to { c, p -> articleAudio(c, p[0], p[1].toInt()) },
            "GET startpage/components/*/articles" to { _, p ->
                withComponent(p[0], "articles") { ok(mapOf("articles" to componentArticles(it))) }
            },
            "GET startpage/components/*/podcast-episodes" to { c, p ->
                withComponent(p[0], "podcast-episodes") { ok(mapOf("episodes" to componentEpisodes(it, c.root))) }
            },
            "GET podcasts" to { _, _ -> ok(data.podcasts.map(::podcastTO)) },
            "GET podcasts/*" to { _, p -> withPodcast(p[0]) { ok(podcastTO(it)) } },
            "GET podcasts/*/episodes" to { c, p -> withPodcast(p[0]) { ok(episodes(c, it)) } },
            "GET podcasts/*/episodes/*" to { c, p -> withEpisode(p[0], p[1]) { pod, ep -> ok(data.episodeTO(pod, ep, c.root)) } },
            "GET podcasts/*/episodes/*/audio" to { c, p -> withEpisode(p[0], p[1]) { pod, ep -> episodeAudio(c, pod, ep) } },
            "GET titles/*/issues/*" to { c, p -> withTitleIssue(p[0], p[1]) { title, issue -> readable(c, title["id"].asInt()) { ok(issueContent(issue, title)) } } },
            "POST bundles/token" to { c, _ -> bundleToken(c) },
            "GET media/*" to { c, p -> media(data, p[0], c.query["bundle_token"]) },
            "GET media/podcasts/*/*" to { _, p -> withEpisode(p[0], p[1].removeSuffix(".mp3")) { _, ep -> audioFile(ep["duration"]) } },
            "GET media/issues/*/articles/*" to { _, p ->
                withIssue(p[0]) { issue -> audioFile(issue["articles"].firstOrNull { "${it["id"].asInt()}.mp3" == p[1] }?.get("audio")) }
            },
            "GET issues/*/articles" to { c, p -> withIssue(p[0]) { readable(c, it["title_id"].asInt()) { ok(mapOf("articles" to articles(c, it))) } } },
            "GET custom-strings" to { _, _ -> ok(data.customStrings.toString()) },
            "POST share/article" to { c, _ -> shareArticle(c) },
            "POST share/spread" to { c, _ -> shareSpread(c) },
            "POST support/code" to { c, _ -> supportCode(c) },
            "POST purchases/validate" to { c, _ -> validatePurchase(c) },
            "POST device/report" to { c, _ -> deviceReport(c) },
            "GET title-groups" to { c, _ -> ok(ObjectMapper().writeValueAsString(mapOf("title_groups" to titleGroups(c)))) })

    fun handle(call: Call): Reply {
        for ((pattern, action) in routes) {
            val (method, path) = pattern.split(' ')
            val parts = path.split('/')
            if (method != call.method || parts.size != call.segments.size) continue
            if (parts.indices.all { parts[it] == "*" || parts[it] == call.segments[it] }) {
                return action(call, parts.indices.filter { parts[it] == "*" }.map { call.segments[it] })
            }
        }
        return error(404, "not_found")
    }

    private fun ok(body: Any) = Reply(200, body)

    /** An audio file is told by its length alone (seconds, X-Content-Duration); the host plays nothing. */
    private fun audioFile(seconds: JsonNode?) =
            seconds?.let { Reply(200, null, mapOf("X-Content-Duration" to it.asText())) } ?: error(404, "no_audio")

    private fun error(status: Int, code: String) = Reply(status, mapOf("error" to code))

    private fun Call.int(name: String, default: Int) = query[name]?.toInt() ?: default

    private fun <T> page(call: Call, items: List<T>) = items.drop(call.int("offset", 0)).take(call.int("limit", 20))

    private fun Call.list(name: String) = query[name].orEmpty().split(',').filter { it.isNotEmpty() }

    private fun Call.ints(name: String) = list(name).map { it.toInt() }

    private fun user(call: Call): JsonNode? {
        val token = call.header("Authorization")?.removePrefix("Bearer ") ?: return null
        return data.users.firstOrNull { it["token"].asText() == token && token !in data.loggedOut }
    }

    private fun withUser(call: Call, action: (JsonNode) -> Reply) = user(call)?.let(action) ?: error(401, "unauthorized")

    private fun withTitle(id: String, action: (JsonNode) -> Reply) = data.title(id.toInt())?.let(action) ?: error(404, "unknown_title")

    private fun withIssue(id: String, action: (JsonNode) -> Reply) = data.issue(id)?.let(action) ?: error(404, "unknown_issue")

    private fun withPodcast(slug: String, action: (JsonNode) -> Reply) = data.podcast(slug)?.let(action) ?: error(404, "unknown_podcast")

    private fun withEpisode(slug: String, episode: String, action: (JsonNode, JsonNode) -> Reply) = withPodcast(slug) { pod ->
        pod["episodes"].firstOrNull { it["slug"].asText() == episode }?.let { action(pod, it) } ?: error(404, "unknown_episode")
    }

    private fun withComponent(id: String, type: String, action: (JsonNode) -> Reply) =
            data.components.firstOrNull { it["id"].asInt() == id.toInt() && it["type"].asText() == type }?.let(action)
                    ?: error(404, "unknown_component")

    /** 401 without a reader where one is needed, 403 when the reader may not read the title: their trial of it ended, or it needs a subscription. */
    private fun readable(call: Call, titleId: Int, action: () -> Reply): Reply {
        val user = user(call)
        return when {
            data.mayRead(user, titleId) -> action()
            user == null -> error(401, "unauthorized")
            user["expired_trial_title_ids"]?.any { it.asInt() == titleId } == true -> error(403, "trial_period_expired")
            else -> error(403, "subscription_required")
        }
    }

    /** The config, its "{root}" placeholders (the Prenlytics tracking URL) set to this server. */
    private fun appConfig(root: String): JsonNode = (ObjectMapper().readTree(data.appConfig.toString().replace("{root}", root)) as ObjectNode).also { config ->
        val withAds = config.putArray("title_ids_with_ads")
        data.titles.filter { !it["ads"].isEmpty }.forEach { withAds.add(it["id"].asInt()) }
    }

    /** A reader at their device limit is asked first (ask_polite), and only a forced login signs out their oldest device. */
    private fun login(call: Call): Reply {
        val user = data.users.firstOrNull { it["username"].asText() == call.form["username"] }
                ?: return error(422, "invalid_credentials")
        if (user["password"].asText() != call.form["password"]) return error(422, "invalid_credentials")
        val devices = data.devicesOf(user)
        val device = call.header("X-Prenly-Device-Uuid").orEmpty()
        val max = user["max_devices"]?.asInt() ?: Int.MAX_VALUE
        synchronized(devices) {
            if (device !in devices && devices.size >= max) {
                if (call.form["ask_polite"] != "false") return error(403, "max_user_tokens_reached")
                devices.removeAt(0)
            }
            if (device !in devices) devices.add(device)
        }
        return tokenFor(user)
    }

    private fun logout(call: Call, user: JsonNode): Reply {
        data.loggedOut.add(user["token"].asText())
        data.devicesOf(user).let { synchronized(it) { it.remove(call.header("X-Prenly-Device-Uuid").orEmpty()) } }
        return Reply(204)
    }

    private fun html(page: String) = Reply(200, page, mapOf("Content-Type" to "text/html; charset=utf-8"))

    /** The authorization page: a login form that sends the reader back to redirect_uri with their code. */
    private fun loginPage(call: Call, failed: String?): Reply {
        fun esc(text: String?) = text.orEmpty().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
        val fields = listOf("redirect_uri", "state", "client_id").joinToString("") {
            "<input type=\"hidden\" name=\"$it\" value=\"${esc(call.query[it] ?: call.form[it])}\">"
        }
        return html("<html><body><h1>Log in</h1>" + (failed?.let { "<p>$it</p>" } ?: "") +
                "<form method=\"post\">$fields<input name=\"username\"><input name=\"password\" type=\"password\">" +
                "<button type=\"submit\">Log in</button></form></body></html>")
    }

    private fun authorize(call: Call): Reply {
        val redirect = call.form["redirect_uri"] ?: return error(400, "no_redirect_uri")
        val user = data.users.firstOrNull { it["username"].asText() == call.form["username"] && it["password"].asText() == call.form["password"] }
                ?: return loginPage(call, "Wrong user name or password")
        val state = call.form["state"]?.let { "&state=" + URLEncoder.encode(it, Charsets.UTF_8) }.orEmpty()
        return Reply(302, null, mapOf("Location" to "$redirect?code=${URLEncoder.encode(user["code"].asText(), Charsets.UTF_8)}$state"))
    }

    /** The external logout page: sends the reader back to post_logout_redirect_uri. */
    private fun externalLogout(call: Call): Reply =
            call.query["post_logout_redirect_uri"]?.let { Reply(302, null, mapOf("Location" to it)) } ?: html("<html><body>Logged out</body></html>")

    private fun exchangeCode(call: Call) =
            data.users.firstOrNull { it["code"].asText() == call.form["code"] }?.let(::tokenFor) ?: error(400, "invalid_grant")

    private fun tokenFor(user: JsonNode): Reply {
        data.loggedOut.remove(user["token"].asText())
        return ok(mapOf("access_token" to user["token"].asText()))
    }

    private fun access(call: Call): Reply {
        val id = call.query["issue_id"] ?: return withUser(call) { Reply(204) }
        return withIssue(id) { issue -> readable(call, issue["title_id"].asInt()) { Reply(204) } }
    }

    private fun me(user: JsonNode) = mapOf("firstname" to user["firstname"].asText(), "global_event_data" to
            mapOf("user_id" to user["user_id"].asText(), "customer_number" to user["customer_number"].asText()))

    /** An unsigned JWT (alg none) naming the reader and the titles they may read; an anonymous one without a reader. */
    private fun jwt(user: JsonNode?): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        fun part(value: Any) = encoder.encodeToString(ObjectMapper().writeValueAsBytes(value))
        val claims = if (user == null) mapOf("anonymous" to true, "iat" to Instant.now().epochSecond)
        else mapOf("sub" to user["user_id"].asText(), "name" to user["firstname"].asText(), "title_ids" to user["title_ids"],
                "iat" to Instant.now().epochSecond)
        return part(mapOf("alg" to "none", "typ" to "JWT")) + "." + part(claims) + "."
    }

    /** Favorites belong to the logged-in reader's token, else to the device uuid header. */
    private fun owner(call: Call): String? =
            user(call)?.let { "token:" + it["token"].asText() } ?: call.header("X-Prenly-Device-Uuid")?.let { "device:$it" }

    private fun favorite(call: Call, titleId: Int, add: Boolean): Reply {
        val owner = owner(call) ?: return error(401, "unauthorized")
        if (data.title(titleId) == null) return error(404, "unknown_title")
        data.favoritesOf(owner).let { if (add) it.add(titleId) else it.remove(titleId) }
        return Reply(204)
    }

    /** Lists, or moves to the reader's favorites, the device's favorites the reader lacks. */
    private fun transfer(call: Call, move: Boolean): Reply = withUser(call) { user ->
        val device = call.header("X-Prenly-Device-Uuid")?.let { data.favoritesOf("device:$it") } ?: mutableSetOf()
        val mine = data.favoritesOf("token:" + user["token"].asText())
        val missing = device.filter { it !in mine }.sorted()
        if (move) {
            mine.addAll(missing)
            device.clear()
        }
        ok(mapOf("title_ids" to missing))
    }

    private fun ofTitles(titleIds: List<Int>) = data.issues.filter { titleIds.isEmpty() || it["title_id"].asInt() in titleIds }

    private fun inArchive(titleIds: List<Int>) = data.archive.filter { titleIds.isEmpty() || it["title_id"].asInt() in titleIds }

    private fun dated(call: Call, issues: List<JsonNode>): List<JsonNode> {
        val from = call.query["from"]?.let(LocalDate::parse)
        val to = call.query["to"]?.let(LocalDate::parse)
        return issues.filter { (from == null || !data.date(it).isBefore(from)) && (to == null || !data.date(it).isAfter(to)) }
    }

    private fun issueList(issues: List<JsonNode>) = mapOf("issues" to issues.map(data::issueTO))

    /**
     * A hit for each article whose headline holds the text, on its page (that of its parent, if any) with a box on the headline;
     * an issue without such articles whose name holds the text is one hit on the issue alone (spread and page -1, no boxes).
     */
    private fun search(call: Call): Map<String, Any> {
        val text = call.query["query"].orEmpty().lowercase()
        val hits = dated(call, inArchive(call.ints("title_ids"))).flatMap { issue ->
            fun hit(page: Int, boxes: List<Any>) = mapOf("issue" to data.issueTO(issue), "page_no" to page, "boxes" to boxes,
                    "spread_id" to if (page > 0) data.spreadId(issue, page / 2) else -1)
            issue["articles"].filter { it["headline"].asText().lowercase().contains(text) }.map { article ->
                val page = if (issue["replica"]?.asBoolean() == false) -1 else issue.pageArticles().indexOfFirst { it["id"] == (article["parent"] ?: article["id"]) } + 1
                hit(page, listOf(mapOf("left" to 5, "top" to 5, "width" to 90, "height" to 10, "kind" to "original", "article" to article["id"].asInt())))
            }.ifEmpty { if (issue["name"].asText().lowercase().contains(text)) listOf(hit(-1, emptyList())) else emptyList() }
        }
        return mapOf("total_entries" to hits.size, "hits" to page(call, hits))
    }

    /** All titles by sort order, the reader's preferred one flagged. */
    private fun titles(call: Call) = mapOf("titles" to data.titles.sortedBy { it["sortorder"].asInt() }
            .map { data.titleTO(it) })

    private fun templates(call: Call, title: JsonNode) =
            mapOf("templates" to title["templates"].filter { it["name"].asText() in call.list("names") })

    /** The asked issues of the title, in the asked order. */
    private fun byIds(call: Call, title: JsonNode) = call.list("issue_ids").mapNotNull(data::issue).filter { it["title_id"] == title["id"] }

    private fun episodes(call: Call, podcast: JsonNode) =
            page(call, podcast["episodes"].sortedByDescending { it["publish_date"].asText() }).map { data.episodeTO(podcast, it, call.root) }

    /** Per title the newest issues after skipping start_day of them, or else the issues of that many days back. */
    private fun carousel(call: Call): List<JsonNode> {
        val days = call.int("number_of_days", 7)
        val start = call.int("start_day", 0)
        val issues = ofTitles(call.ints("title_ids"))
        if (call.query["count_issues_per_title"] == "true") {
            return issues.groupBy { it["title_id"].asInt() }.values.flatMap { it.drop(start).take(days) }
                    .sortedByDescending { data.date(it) }
        }
        val last = data.today.minusDays(start.toLong())
        val first = last.minusDays(days - 1L)
        return issues.filter { !data.date(it).isBefore(first) && !data.date(it).isAfter(last) }
    }

    /** The title's issues published exactly each duration before today. */
    private fun historical(call: Call, titleId: Int): Map<String, Any> {
        val days = call.list("durations").map { data.today.minus(Period.parse(it)) }
        return issueList(ofTitles(listOf(titleId)).filter { data.date(it) in days })
    }

    private fun meta(issue: JsonNode) = mapOf(
            "teasers" to issue.pageArticles().map { mapOf("article_id" to it["id"].asText(), "headline" to it["headline"].asText()) },
            "issue_label" to issue["label"], "article_count" to issue.pageArticles().size, "issue_description" to issue["description"])

    private fun articleAudio(call: Call, issueId: String, articleId: Int) = withIssue(issueId) { issue ->
        readable(call, issue["title_id"].asInt()) {
            val article = issue["articles"].firstOrNull { it["id"].asInt() == articleId }
            val seconds = article?.get("audio") ?: return@readable error(404, "no_audio")
            ok(mapOf("audio_url" to "${call.root}api/media/issues/$issueId/articles/$articleId.mp3", "duration" to seconds.asInt()))
        }
    }

    /** The articles of the latest issue of each of the component's titles, newest issue first. */
    private fun componentArticles(component: JsonNode) = component["title_ids"]
            .mapNotNull { id -> data.issues.firstOrNull { it["title_id"].asInt() == id.asInt() } }
            .sortedByDescending { data.date(it) }
            .flatMap { issue ->
                issue.pageArticles().map {
                    mapOf("issue_id" to issue["issue_id"].asText(), "title_id" to issue["title_id"].asInt(), "article_id" to it["id"].asInt(),
                            "label" to it["label"], "heading" to it["headline"].asText(), "excerpt" to it["excerpt"], "image" to null)
                }
            }.take(component["limit"].asInt())

    private fun componentEpisodes(component: JsonNode, root: String) = component["podcast_slugs"]
            .mapNotNull { data.podcast(it.asText()) }
            .flatMap { pod -> pod["episodes"].map { pod to it } }
            .sortedByDescending { it.second["publish_date"].asText() }
            .take(component["limit"].asInt())
            .map { (pod, ep) -> data.episodeTO(pod, ep, root, startPage = true) }

    private fun podcastTO(podcast: JsonNode) = listOf("slug", "title", "author", "description", "cover_image_url", "show_premium_label")
            .associateWith { podcast[it] }

    private fun episodeAudio(call: Call, podcast: JsonNode, episode: JsonNode) =
            if (episode["premium"].asBoolean() && user(call) == null) error(401, "unauthorized")
            else ok(mapOf("audio_url" to data.episodeAudioUrl(podcast, episode, call.root)))

    private fun withTitleIssue(titleId: String, issueId: String, action: (JsonNode, JsonNode) -> Reply) = withTitle(titleId) { title ->
        data.issue(issueId)?.takeIf { it["title_id"] == title["id"] }?.let { action(title, it) } ?: error(404, "unknown_issue")
    }

    private fun slug(text: String) = text.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-')

    /**
     * A section per article label; a replica page per article without a parent, the first page alone and then two
     * to a spread, each page one box linking its article (and its first child article) and one box for the article's
     * link, if any; none for an issue with "replica": false; one part.
     */
    private fun issueContent(issue: JsonNode, title: JsonNode): Map<String, Any?> {
        val id = issue["issue_id"].asText()
        val articles = issue.pageArticles()
        val printed = if (issue["replica"]?.asBoolean() == false) emptyList() else listOf(listOf(1)) + (2..articles.size).chunked(2)
        val spreads = printed.mapIndexed { index, pageNumbers ->
            val spreadId = data.spreadId(issue, index)
            mapOf("id" to spreadId, "part" to "A", "num_pages" to pageNumbers.size, "first_page_no" to pageNumbers.first(),
                    "last_page_no" to pageNumbers.last(), "part_slug" to "a", "relative_path" to "issues/$id/spreads/$spreadId",
                    "pages" to pageNumbers.map { number ->
                        mapOf("id" to number, "page_no" to number, "relative_path" to "issues/$id/pages/$number",
                                "image" to mapOf("id" to "$id-p$number", "focus_x" to 50, "focus_y" to 50),
                                "boxes" to listOfNotNull(mapOf("left" to 5, "top" to 5, "width" to 90, "height" to 65, "kind" to "original",
                                        "article" to articles[number - 1]["id"].asInt(), "sub_article" to issue["articles"]
                                        .firstOrNull { it["parent"]?.asInt() == articles[number - 1]["id"].asInt() }?.get("id")?.asInt()),
                                        articles[number - 1]["link"]?.let {
                                    mapOf("left" to 10, "top" to 80, "width" to 80, "height" to 10, "kind" to "original", "url" to it.asText(),
                                            "public_ref" to "link-$id-$number")
                                }))
                    })
        }
        return mapOf("issue_id" to id, "title_id" to issue["title_id"].asInt(), "slug" to id, "publication_date" to issue["date"].asText(),
                "shareable" to title["sharing"].asBoolean(),
                "sections" to articles.map { it["label"].asText() }.distinct().map {
                    mapOf("name" to it, "slug" to slug(it), "primary_color" to null, "secondary_color" to null, "media" to emptyList<Any>())
                },
                "replica_spreads" to spreads,
                "parts" to listOf(mapOf("id" to 1, "name" to title["name"].asText(),
                        "first_article_id" to (articles.firstOrNull()?.get("id")?.asInt() ?: -1), "first_spread_id" to (spreads.firstOrNull()?.get("id") ?: -1))),
                "insert_issues" to issue["inserts"]?.mapNotNull { data.issue(it.asText())?.let(data::issueTO) })
    }

    /** The asked articles the issue has, in the asked order, each with its images (<issue>-a<id>[-<n>]), video and HTML document. */
    private fun articles(call: Call, issue: JsonNode) = call.ints("ids").mapNotNull { id -> issue["articles"].firstOrNull { it["id"].asInt() == id } }
            .map {
                val id = issue["issue_id"].asText()
                val images = (it["images"]?.map(JsonNode::asText) ?: listOf("")).mapIndexed { index, caption ->
                    "$id-a${it["id"].asInt()}" + (if (index == 0) "" else "-${index + 1}") to caption
                }
                mapOf("id" to it["id"].asInt(), "external_id" to "$id-${it["id"].asInt()}", "name" to it["headline"].asText(),
                        "slug" to slug(it["headline"].asText()), "section_slug" to slug(it["label"].asText()),
                        "relative_path" to "issues/$id/articles/${it["id"].asInt()}", "type" to "standard", "sub_type" to "default",
                        "parent_id" to it["parent"]?.asInt(), "media" to images.map { (mediaId, _) -> mapOf("id" to mediaId, "focus_x" to 50, "focus_y" to 50) },
                        "videos" to listOfNotNull(it["video"]?.let { video -> mapOf("hash" to video["hash"].asText(), "provider" to video["provider"].asText()) }),
                        "document" to document(it, images))
            }

    /** Headline, lead, a figure of the images and video with their captions, then the body paragraphs. */
    private fun document(article: JsonNode, images: List<Pair<String, String>>) = buildString {
        append("<h1>${article["headline"].asText()}</h1>")
        article["excerpt"]?.textValue()?.let { append("<p class=\"lead\">$it</p>") }
        append("<figure>")
        images.forEach { (mediaId, caption) -> append("<img src=\"$mediaId\"/>" + if (caption.isEmpty()) "" else "<figcaption>$caption</figcaption>") }
        article["video"]?.let { append("<video src=\"${it["hash"].asText()}\"/><figcaption>${it["caption"].asText()}</figcaption>") }
        append("</figure>")
        article["body"]?.forEach { append("<p>${it.asText()}</p>") }
    }

    /** A new token for the named issue, or for the issue of the previous token; the reader must be allowed to read it. */
    private fun bundleToken(call: Call): Reply {
        val issueId = call.form["issue_id"] ?: call.form["previous_bundle_token"]?.let { data.bundles[it] ?: return error(400, "invalid_bundle_token") }
                ?: return error(400, "no_issue")
        val issue = data.issue(issueId)?.takeIf { call.form["title_id"] == null || it["title_id"].asText() == call.form["title_id"] }
                ?: return error(404, "unknown_issue")
        return readable(call, issue["title_id"].asInt()) {
            val token = "bundle-" + UUID.randomUUID()
            data.bundles[token] = issueId
            ok(mapOf("bundle_token" to token))
        }
    }

    private fun sharingTitle(issue: JsonNode, action: () -> Reply) =
            if (data.title(issue["title_id"].asInt())!!["sharing"].asBoolean()) action() else error(403, "sharing_disabled")

    private fun shareArticle(call: Call): Reply {
        val issue = data.issue(call.form["issue_id"].orEmpty()) ?: return error(404, "unknown_issue")
        val articleId = call.form["article_id"]?.toInt()
        if (issue["articles"].none { it["id"].asInt() == articleId }) return error(404, "unknown_article")
        return sharingTitle(issue) { ok("${call.root}shared/${issue["issue_id"].asText()}/articles/$articleId") }
    }

    private fun shareSpread(call: Call): Reply {
        val spreadId = call.form["spread_id"]?.toInt() ?: return error(400, "no_spread")
        val issue = data.issues.firstOrNull { issue -> (0..issue.pageArticles().size / 2).any { data.spreadId(issue, it) == spreadId } }
                ?: return error(404, "unknown_spread")
        return sharingTitle(issue) { ok("${call.root}shared/${issue["issue_id"].asText()}/spreads/$spreadId") }
    }

    /** A new code, under which the sent device details are kept. */
    private fun supportCode(call: Call): Reply {
        if (call.form.isEmpty()) return error(422, "no_device_info")
        val code = "S-" + (1001 + data.supportRequests.size)
        data.supportRequests[code] = call.form
        return ok(mapOf("code" to code))
    }

    /** Only the active products the app configuration offers can be bought. */
    private fun validatePurchase(call: Call): Reply =
            if (data.appConfig["in_app_products"].any { it["product_name"].asText() == call.form["product_id"] && it["active"].asBoolean() }) Reply(204)
            else error(422, "unknown_product")

    /** Keeps the device's push registration and automatic-download titles, which must be known titles. */
    private fun deviceReport(call: Call): Reply {
        val device = call.header("X-Prenly-Device-Uuid") ?: return error(400, "no_device")
        val titleIds = call.form["automatic_download_title_ids"].orEmpty().split(',').filter { it.isNotEmpty() }
        if (titleIds.any { data.title(it.toInt()) == null }) return error(422, "unknown_title")
        data.deviceReports[device] = call.form
        return Reply(204)
    }

    /** The reader's subscription (their titles) when logged in, and the free titles. */
    private fun titleGroups(call: Call) = listOfNotNull(
            user(call)?.let { mapOf("type" to "subscription", "title_ids" to it["title_ids"].map(JsonNode::asInt)) },
            mapOf("type" to "free", "title_ids" to data.titles.filter { it["free"].asBoolean() }.map { it["id"].asInt() }))
}
