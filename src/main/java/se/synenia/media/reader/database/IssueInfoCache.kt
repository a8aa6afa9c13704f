/*
 * Keeps each title's issue list in memory as the list last read from IssuesTable, with one cache
 * per title id created on demand. Reads go through the companion, which loads a title's list from
 * the database when its cache is empty. Every write goes to the table first and then reloads the
 * cache: update handles a fetched list, and Writer handles one issue's flags and dates.
 */
package se.synenia.media.reader.database

import android.content.ContentValues
import org.joda.time.DateTime
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo

/** One title's issue list in memory, loaded from and kept in the app's database. */
class IssueInfoCache private constructor(private val titleId: Int) {
    @Volatile
    private var issues: List<IssueInfo> = emptyList()

    fun isEmpty() = issues.isEmpty()

    fun load() {
        issues = IssuesTable.read(titleId)
    }

    /** Puts the fetched issues first in the title's list (see IssuesTable.put). */
    fun update(fetched: List<IssueInfo>, replace: Boolean) {
        IssuesTable.put(titleId, fetched, replace)
        load()
    }

    /** Changes the stored state of one issue; nothing is written before commit. */
    class Writer internal constructor(private val identifier: IssueIdentifier) {
        private val values = ContentValues()

        /**
         * Booleans are stored as 1 or 0, and IssuesTable reads 1 back as true.
         */
        private fun set(column: IssuesTable.Column, value: Boolean) = apply { values.put(column.toString(), if (value) 1 else 0) }

        fun setRead(read: Boolean) = set(IssuesTable.Column.READ, read)

        fun setAvailableOffline(availableOffline: Boolean) = set(IssuesTable.Column.AVAILABLE_OFFLINE, availableOffline)

        fun setTextDownloaded(textDownloaded: Boolean) = set(IssuesTable.Column.TEXT_DOWNLOADED, textDownloaded)

        fun setMediaDownloaded(mediaDownloaded: Boolean) = set(IssuesTable.Column.MEDIA_DOWNLOADED, mediaDownloaded)

        fun setLastReadDate(date: DateTime) = apply { values.put(IssuesTable.Column.LAST_READ_DATE.toString(), date.millis) }

        /**
         * A null date writes SQL NULL, which clears the stored date.
         */
        fun setDownloadedDate(date: DateTime?) = apply { values.put(IssuesTable.Column.DOWNLOADED_DATE.toString(), date?.millis) }

        fun commit() {
            IssuesTable.update(identifier, values)
            // Reloads the whole title list so the cache shows the change.
            getCache(identifier.titleId).load()
        }
    }

    companion object {
        /**
         * Only touched through the synchronized getCache.
         */
        private val caches = HashMap<Int, IssueInfoCache>()

        @JvmStatic
        @Synchronized
        fun getCache(titleId: Int): IssueInfoCache = caches.getOrPut(titleId) { IssueInfoCache(titleId) }

        /**
         * An empty list triggers a reread on every call, so a title with no stored issues reads
         * the database each time.
         */
        private fun loaded(titleId: Int) = getCache(titleId).apply { if (isEmpty()) load() }

        @JvmStatic
        fun get(identifier: IssueIdentifier): IssueInfo? = loaded(identifier.titleId).issues.firstOrNull { it.identifier == identifier }

        @JvmStatic
        fun getIssueListCopy(titleId: Int): List<IssueInfo> = ArrayList(loaded(titleId).issues)

        @JvmStatic
        fun getWriter(identifier: IssueIdentifier) = Writer(identifier)
    }
}
