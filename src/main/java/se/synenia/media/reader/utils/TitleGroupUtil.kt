package se.synenia.media.reader.utils

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import se.synenia.prenly.domain.model.Title
import se.synenia.prenly.domain.model.TitleGroup

/** Reads the title groups the server sends: {"title_groups": [{"type", "title_ids"}]}. */
object TitleGroupUtil {
    /** The key the groups' JSON is kept under in the app's database. */
    const val STORE_KEY = "title_groups"

    fun readJsonListWithoutTitles(json: String): List<TitleGroup> =
        Json.parseToJsonElement(json).jsonObject.getValue("title_groups").jsonArray.map { element ->
            val group = element.jsonObject
            TitleGroup(group["type"]?.jsonPrimitive?.content, group.getValue("title_ids").jsonArray.map { it.jsonPrimitive.int })
        }

    /** The groups with only the ids of the given titles. */
    fun readJsonList(json: String, titles: List<Title>): List<TitleGroup> {
        val known = titles.map { it.id }.toSet()
        return readJsonListWithoutTitles(json).map { it.copy(titleIds = it.titleIds?.filter { id -> id in known }) }
    }
}
