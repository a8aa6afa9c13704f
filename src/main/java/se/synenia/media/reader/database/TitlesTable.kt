/*
 * Keeps the title list in the titles table, one row per title with its list position and the title
 * serialized to JSON by Jackson. write replaces the whole table, and read returns the titles in
 * the stored order.
 */
package se.synenia.media.reader.database

import android.content.ContentValues
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import se.synenia.prenly.domain.model.Title

/** The title list as last fetched, for offline use. */
object TitlesTable {
    /**
     * Unknown JSON properties are ignored, so stored JSON with fields that Title no longer has
     * still reads.
     */
    private val mapper = jacksonObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    fun read(): List<Title> =
        AppDatabase.get().readableDatabase.query("titles", arrayOf("json"), null, null, null, null, "position").use { cursor ->
            generateSequence { if (cursor.moveToNext()) mapper.readValue(cursor.getString(0), Title::class.java) else null }.toList()
        }

    fun write(titles: List<Title>) {
        val db = AppDatabase.get().writableDatabase
        db.beginTransaction()
        try {
            // All rows are cleared first, so the table holds exactly the given list.
            db.delete("titles", null, null)
            titles.forEachIndexed { position, title ->
                db.insertOrThrow("titles", null, ContentValues().apply {
                    put("id", title.id)
                    put("position", position)
                    put("json", mapper.writeValueAsString(title))
                })
            }
            db.setTransactionSuccessful()
        } finally {
            // If any insert throws, such as insertOrThrow on a repeated id, the delete rolls back
            // too and the old list stays.
            db.endTransaction()
        }
    }
}
