/*
 * Stores issues in one SQLite table keyed by title id and issue id, with a position column that
 * sets each title's list order. put merges a fetched list in front of what is stored. The read
 * methods turn cursor rows back into IssueInfo, and update changes chosen columns of one row.
 * Thumbnails and insert issues are kept as JSON text, encoded and decoded here.
 */
package se.synenia.media.reader.database

import android.content.ContentValues
import android.database.Cursor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.joda.time.DateTime
import se.synenia.prenly.domain.model.InsertIssue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.Media

/** The issues of each title's list, in list order, with what the app knows of each locally. */
object IssuesTable {
    enum class Column(private val sqlName: String) {
        TITLE_ID("title_id"), ISSUE_ID("issue_id"), POSITION("position"), NAME("name"), THUMBNAIL("thumbnail"),
        INSERT_ISSUES("insert_issues"), DOWNLOADED_DATE("downloaded_date"), AVAILABLE_OFFLINE("available_offline"),
        TEXT_DOWNLOADED("text_downloaded"), MEDIA_DOWNLOADED("media_downloaded"), READ("read"), LAST_READ_DATE("last_read_date");

        /**
         * Yields the SQL column name, so a Column can serve directly as a ContentValues key or a
         * column lookup.
         */
        override fun toString() = sqlName
    }

    /**
     * The flag columns default to 0, so a row inserted by put starts out not offline, not
     * downloaded and not read.
     */
    const val CREATE = "CREATE TABLE issues (title_id INTEGER NOT NULL, issue_id TEXT NOT NULL, position INTEGER NOT NULL, " +
        "name TEXT, thumbnail TEXT, insert_issues TEXT, downloaded_date INTEGER, available_offline INTEGER NOT NULL DEFAULT 0, " +
        "text_downloaded INTEGER NOT NULL DEFAULT 0, media_downloaded INTEGER NOT NULL DEFAULT 0, read INTEGER NOT NULL DEFAULT 0, " +
        "last_read_date INTEGER, PRIMARY KEY (title_id, issue_id))"

    fun read(titleId: Int): List<IssueInfo> =
        AppDatabase.get().readableDatabase.query("issues", null, "title_id = ?", arrayOf(titleId.toString()), null, null, "position")
            .use { cursor -> generateSequence { if (cursor.moveToNext()) toIssueInfo(cursor) else null }.toList() }

    /** The issues of all titles that are kept offline. */
    fun readAvailableOffline(): List<IssueInfo> =
        AppDatabase.get().readableDatabase.query("issues", null, "available_offline = ?", arrayOf("1"), null, null, "title_id, position")
            .use { cursor -> generateSequence { if (cursor.moveToNext()) toIssueInfo(cursor) else null }.toList() }

    /**
     * Puts the fetched issues first in the title's list, in their order, keeping what is known locally
     * of each. When they replace the list, issues no longer listed stay only while they are kept offline.
     */
    fun put(titleId: Int, issues: List<IssueInfo>, replace: Boolean) {
        val db = AppDatabase.get().writableDatabase
        db.beginTransaction()
        try {
            val ids = issues.map { it.identifier.issueId }
            // Builds one placeholder per fetched id and binds the title id first; rows kept
            // offline or still listed survive the delete.
            if (replace) db.delete("issues", "title_id = ? AND available_offline = 0 AND issue_id NOT IN (${ids.joinToString { "?" }})",
                arrayOf(titleId.toString()) + ids)
            // Moves every remaining row of the title down by the fetched count, freeing positions
            // 0 to n-1 for the fetched issues. For example, with x at 0 and y at 1 and a fetched
            // list [z, x], x and y go to 2 and 3. Then z gets 0 and x gets 1, giving z, x, y. The
            // gap at 2 does no harm, since only the order is read.
            db.execSQL("UPDATE issues SET position = position + ? WHERE title_id = ?", arrayOf<Any>(issues.size, titleId))
            issues.forEachIndexed { position, issue ->
                val values = ContentValues().apply {
                    put(Column.POSITION.toString(), position)
                    put(Column.NAME.toString(), issue.name)
                    put(Column.THUMBNAIL.toString(), issue.thumbnail?.let { Json.encodeToString(Media.serializer(), it) })
                    put(Column.INSERT_ISSUES.toString(), issue.insertIssues?.let(::encodeInserts))
                }
                val where = arrayOf(titleId.toString(), issue.identifier.issueId)
                // If no row was updated the issue is new, so the two keys are added and the row is
                // inserted.
                if (db.update("issues", values, "title_id = ? AND issue_id = ?", where) == 0) {
                    values.put(Column.TITLE_ID.toString(), titleId)
                    values.put(Column.ISSUE_ID.toString(), issue.identifier.issueId)
                    db.insertOrThrow("issues", null, values)
                }
            }
            db.setTransactionSuccessful()
        } finally {
            // Without setTransactionSuccessful, as when a step throws, endTransaction rolls back
            // the delete, the shift and the inserts together.
            db.endTransaction()
        }
    }

    fun update(identifier: IssueIdentifier, values: ContentValues) {
        AppDatabase.get().writableDatabase.update("issues", values, "title_id = ? AND issue_id = ?",
            arrayOf(identifier.titleId.toString(), identifier.issueId))
    }

    private fun encodeInserts(inserts: List<InsertIssue?>) = buildJsonArray {
        // Null entries are dropped, so a decoded list has no nulls.
        inserts.filterNotNull().forEach { insert ->
            add(buildJsonObject {
                put("title_id", insert.titleId)
                put("issue_id", insert.issueIdentifier.issueId)
                put("thumbnail", Json.encodeToJsonElement(Media.serializer(), insert.thumbnail))
            })
        }
    }.toString()

    private fun decodeInserts(json: String) = Json.parseToJsonElement(json).jsonArray.map {
        val insert = it.jsonObject
        // getValue throws if a stored object lacks one of the keys.
        InsertIssue(IssueIdentifier(insert.getValue("title_id").jsonPrimitive.int, insert.getValue("issue_id").jsonPrimitive.content),
            Json.decodeFromJsonElement(Media.serializer(), insert.getValue("thumbnail")))
    }

    private fun toIssueInfo(cursor: Cursor): IssueInfo {
        // Both helpers return null for SQL NULL; title_id and issue_id are NOT NULL, so the
        // non-null assertions below hold.
        fun text(column: Column) = cursor.getColumnIndexOrThrow(column.toString()).let { if (cursor.isNull(it)) null else cursor.getString(it) }
        fun long(column: Column) = cursor.getColumnIndexOrThrow(column.toString()).let { if (cursor.isNull(it)) null else cursor.getLong(it) }
        // Dates are stored as epoch milliseconds, the form the Writer methods put them in.
        return IssueInfo(
            IssueIdentifier(long(Column.TITLE_ID)!!.toInt(), text(Column.ISSUE_ID)!!),
            text(Column.NAME),
            text(Column.THUMBNAIL)?.let { Json.decodeFromString(Media.serializer(), it) },
            long(Column.DOWNLOADED_DATE)?.let(::DateTime),
            text(Column.INSERT_ISSUES)?.let(::decodeInserts),
            long(Column.AVAILABLE_OFFLINE) == 1L,
            long(Column.TEXT_DOWNLOADED) == 1L,
            long(Column.MEDIA_DOWNLOADED) == 1L,
        )
    }
}
