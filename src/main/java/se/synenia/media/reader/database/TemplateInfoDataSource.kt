/*
 * Keeps each title's template list in AppDatabase's key-value store, as a JSON array of objects
 * with name and url, under a key built per title.
 */
package se.synenia.media.reader.database

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.JsonObject
import se.synenia.prenly.domain.model.TemplateInfo

/** The reader templates of each title, as last fetched. */
object TemplateInfoDataSource {
    /**
     * Title 7, for example, gives the key templates_7.
     */
    private fun key(titleId: Int) = "templates_$titleId"

    @JvmStatic
    fun getTemplateInfoList(titleId: Int): List<TemplateInfo> {
        // If nothing is stored for the title, the result is an empty list.
        val json = AppDatabase.get().getValue(key(titleId)) ?: return emptyList()
        return Json.decodeFromString(ListSerializer(JsonObject.serializer()), json).map {
            TemplateInfo(it.getValue("name").jsonPrimitive.content, it.getValue("url").jsonPrimitive.content)
        }
    }

    @JvmStatic
    fun saveTemplateInfoList(titleId: Int, templates: List<TemplateInfo>) {
        val json = templates.map { buildJsonObject { put("name", it.name); put("url", it.url) } }
        // Overwrites the title's whole stored list.
        AppDatabase.get().putValue(key(titleId), Json.encodeToString(ListSerializer(JsonObject.serializer()), json))
    }
}
