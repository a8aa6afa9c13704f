/*
 * Opens reader.db at version 1 through SQLiteOpenHelper and creates the issues, titles and
 * key-value store tables on first open. One instance is shared through get(), built on the first
 * call from the application context. getValue and putValue serve the store table, where other
 * classes keep their JSON text.
 */
package se.synenia.media.reader.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import se.synenia.media.reader.activity.SyneniaReaderApplication

/** The app's own database: issue lists, titles, and texts kept for offline use under a key. */
class AppDatabase private constructor(context: Context) : SQLiteOpenHelper(context, "reader.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(IssuesTable.CREATE)
        db.execSQL("CREATE TABLE titles (id INTEGER PRIMARY KEY, position INTEGER NOT NULL, json TEXT NOT NULL)")
        // key is the primary key, so the store holds at most one value per key.
        db.execSQL("CREATE TABLE store (key TEXT PRIMARY KEY, value TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun getValue(key: String): String? =
        readableDatabase.query("store", arrayOf("value"), "key = ?", arrayOf(key), null, null, null).use {
            // No row for the key gives null.
            if (it.moveToFirst()) it.getString(0) else null
        }

    fun putValue(key: String, value: String) {
        writableDatabase.insertWithOnConflict("store", null, ContentValues().apply {
            put("key", key)
            put("value", value)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        @JvmStatic
        fun get(): AppDatabase = instance ?: synchronized(this) {
            instance ?: AppDatabase(SyneniaReaderApplication.getContext()).also { instance = it }
        }
    }
}
