/*
 * Stores analytics events in SQLite through SQLDelight and hands them back in batches. Each event
 * row points to an environment, a visit, a user data row and an optional consent row. insertEvent
 * writes those rows first and reads back the id of the matching stored row, so events with the
 * same context share one row. nextBatch picks the oldest fresh event and collects up to maxSize
 * events with the same context and protocol version; deleteEvents removes events by id and
 * deleteExpiredEvents removes those past the age limit. The adapters convert UUIDs, JSON objects
 * and timestamps to column values, and Schema creates the tables and views.
 */
package unnamed

import app.cash.sqldelight.ColumnAdapter
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/** The SQLite driver of the Prenlytics store. */
typealias DatabaseDriver = AndroidSqliteDriver

/** Creates the Prenlytics tables in a new database file. */
class DatabaseCallback : AndroidSqliteDriver.Callback(PrenlyticsDatabase.Schema)

/** A UUID column stored as its text. */
class VisitAdapter : ColumnAdapter<UUID, String> {
    /**
     * UUID.fromString throws IllegalArgumentException for text that is not a UUID, so a malformed
     * id column fails the whole read.
     */
    override fun decode(databaseValue: String): UUID = UUID.fromString(databaseValue)
    override fun encode(value: UUID) = value.toString()
}

/** A JSON object column stored as its text. */
class EventSerializer(private val json: Json) : ColumnAdapter<JsonObject, String> {
    /**
     * The same Json instance serves both directions, so encoding and decoding use matching
     * settings.
     */
    override fun decode(databaseValue: String) = json.decodeFromString(JsonObject.serializer(), databaseValue)
    override fun encode(value: JsonObject) = json.encodeToString(JsonObject.serializer(), value)
}

/** The user_consent table's grant columns: the app's purposes, the platform's purposes and its vendors. */
class EventAdapters(
    val prenlyPurposeGrantsAdapter: EventSerializer,
    val cmpPurposeGrantsAdapter: EventSerializer,
    val cmpVendorGrantsAdapter: EventSerializer,
)

/** An epoch-seconds column as epoch milliseconds. */
class TimestampAdapter : ColumnAdapter<Long, Long> {
    /**
     * Rows keep whole seconds and read back as milliseconds, so 5 becomes 5000. Encoding
     * truncates, so 5999 ms is stored as 5 and reads back as 5000.
     */
    override fun decode(databaseValue: Long) = databaseValue * 1000
    override fun encode(value: Long) = value / 1000
}

/** Reads the visit table's rows. */
class SessionAdapter(private val idAdapter: VisitAdapter, private val timestampAdapter: TimestampAdapter) {
    /**
     * With no arguments it creates new adapters of both kinds.
     */
    constructor() : this(VisitAdapter(), TimestampAdapter())

    /**
     * Expects the id in column 0 and updated_at in column 1, the order in which the visit query
     * below selects them.
     */
    fun visit(cursor: SqlCursor) = Visit(idAdapter.decode(cursor.getString(0)!!), timestampAdapter.decode(cursor.getLong(1)!!))
}

/**
 * The Prenlytics event store: the events and the environment, visit, user and consent rows they refer
 * to. Events older than seven days are neither sent nor kept.
 */
class PrenlyticsDatabase(
    driver: SqlDriver,
    private val idAdapter: VisitAdapter,
    val batchSerializer: BatchSerializer,
    private val consentAdapters: EventAdapters,
    private val timestampAdapter: TimestampAdapter,
    private val sessionAdapter: SessionAdapter,
) : TransacterImpl(driver) {
    /**
     * Event data goes through the batch serializer's own event serializer, so stored data is read
     * with the settings it was written with.
     */
    private val dataAdapter = batchSerializer.eventSerializer

    /** Stores one event with its environment, visit, user and consent, in one transaction. */
    fun insertEvent(record: VisitRecord) = transaction {
        // The context rows are written before the event because the event row stores their ids.
        // Inside the transaction, an exception rolls back all of them.
        val environmentId = insertEnvironment(record.environment)
        val userDataId = insertUserData(record.userData)
        // The upsert keeps one row per visit id and sets updated_at to the current epoch seconds
        // on each event of that visit.
        driver.execute(1731900955, "INSERT INTO visit(id, updated_at) VALUES (?, strftime('%s', 'now'))\n    ON CONFLICT(id) DO UPDATE SET updated_at = excluded.updated_at", 1) {
            bindString(0, idAdapter.encode(record.visit.id))
        }
        val userConsentId = record.userConsent?.let(::insertUserConsent)
        // created_at is not bound, so its column default stamps the insertion time in seconds. The
        // environment, user data and consent ids are the ones read back from the stored rows,
        // which can differ from the ids in the record.
        driver.execute(54117546, "INSERT INTO event(id, name, data, protocol_version, environment_id, visit_id, user_data_id, user_consent_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", 8) {
            bindString(0, idAdapter.encode(record.id))
            bindString(1, record.name)
            bindString(2, dataAdapter.encode(record.data))
            bindString(3, record.protocolVersion)
            bindString(4, idAdapter.encode(environmentId))
            bindString(5, idAdapter.encode(record.visit.id))
            bindString(6, idAdapter.encode(userDataId))
            bindString(7, userConsentId?.let(idAdapter::encode))
        }
    }

    /**
     * The UNIQUE ... ON CONFLICT IGNORE constraint turns a second identical environment into a
     * silent no-op, so the select returns the id of the row stored first. If environment.id is A
     * and an equal row with id B exists, B is returned and A is never stored.
     */
    private fun insertEnvironment(environment: VisitInfo): UUID {
        driver.execute(-1560793836, "INSERT INTO environment(id, screen_width, screen_height, os_version, app_version) VALUES (?, ?, ?, ?, ?)", 5) {
            bindString(0, idAdapter.encode(environment.id))
            bindLong(1, environment.screenWidth.toLong())
            bindLong(2, environment.screenHeight.toLong())
            bindString(3, environment.osVersion)
            bindString(4, environment.appVersion)
        }
        return selectId(-1560793835, "SELECT id FROM environment WHERE screen_width == ? AND screen_height == ? AND os_version == ? AND app_version == ?", 4) {
            bindLong(0, environment.screenWidth.toLong())
            bindLong(1, environment.screenHeight.toLong())
            bindString(2, environment.osVersion)
            bindString(3, environment.appVersion)
        }
    }

    private fun insertUserData(userData: UserData): UUID {
        driver.execute(1489632351, "INSERT INTO user_data(id, user_id, customer_number) VALUES (?, IFNULL(?, NULL), IFNULL(?, NULL))", 3) {
            bindString(0, idAdapter.encode(userData.id))
            bindString(1, userData.userId)
            bindString(2, userData.customerId)
        }
        // In SQL, NULL == NULL is not true, so null values are matched with IS: a null user id
        // with a customer number gives "user_id IS ? AND customer_number == ?".
        val userOp = if (userData.userId == null) "IS" else "=="
        val customerOp = if (userData.customerId == null) "IS" else "=="
        // Reads through user_data_view because SQLite treats NULLs as distinct in UNIQUE, so rows
        // with a null column are not ignored as duplicates. The view keeps the lowest rowid of
        // each group, which gives one stable id.
        return selectId(null, "SELECT id FROM user_data_view WHERE user_id $userOp ? AND customer_number $customerOp ?", 2) {
            bindString(0, userData.userId)
            bindString(1, userData.customerId)
        }
    }

    private fun insertUserConsent(consent: UserConsent): UUID {
        // Absent grants stay null instead of being encoded, so they bind as SQL NULL.
        val prenly = consent.purposeData?.let(consentAdapters.prenlyPurposeGrantsAdapter::encode)
        val cmpPurposes = consent.consentData?.let(consentAdapters.cmpPurposeGrantsAdapter::encode)
        val cmpVendors = consent.vendorData?.let(consentAdapters.cmpVendorGrantsAdapter::encode)
        driver.execute(757341685, "INSERT INTO user_consent(id, cmp, prenly_purpose_grants, cmp_purpose_grants, cmp_vendor_grants, tc_string) VALUES (?, ?, IFNULL(?, NULL ), IFNULL(?, NULL), IFNULL(?, NULL), IFNULL(?, NULL))", 6) {
            bindString(0, idAdapter.encode(consent.id))
            bindString(1, consent.cmp)
            bindString(2, prenly)
            bindString(3, cmpPurposes)
            bindString(4, cmpVendors)
            bindString(5, consent.consentString)
        }
        // Picks IS for null values and == otherwise, as insertUserData does. cmp is NOT NULL and
        // always uses ==.
        fun op(value: Any?) = if (value == null) "IS" else "=="
        // user_consent_view gives the first stored row of each group of equal consents, because
        // rows with null columns get past the UNIQUE constraint.
        return selectId(null, "SELECT id FROM user_consent_view WHERE cmp == ? AND prenly_purpose_grants ${op(prenly)} ? AND cmp_purpose_grants ${op(cmpPurposes)} ? AND cmp_vendor_grants ${op(cmpVendors)} ? AND tc_string ${op(consent.consentString)} ?", 5) {
            bindString(0, consent.cmp)
            bindString(1, prenly)
            bindString(2, cmpPurposes)
            bindString(3, cmpVendors)
            bindString(4, consent.consentString)
        }
    }

    /**
     * Takes the id from the first row and throws IllegalStateException with the query text when
     * there is no row. Inside insertEvent's transaction, that rolls back the whole insert.
     */
    private fun selectId(identifier: Int?, sql: String, parameters: Int, binders: SqlPreparedStatement.() -> Unit): UUID =
        driver.executeQuery(identifier, sql, { cursor ->
            check(cursor.next().value) { "No row for $sql" }
            QueryResult.Value(idAdapter.decode(cursor.getString(0)!!))
        }, parameters, binders).value

    /** The oldest event of the last seven days and the rows it refers to, then its batch: up to maxSize events with the same ones. */
    fun nextBatch(maxSize: Int): VisitRecordBatch? = transactionWithResult {
        // Only events younger than MAX_AGE_SECONDS count here, while deleteExpiredEvents uses >=
        // on the same bound, so an event is either sendable or deletable. An event exactly 604800
        // seconds old is deleted, not sent. When no fresh event exists, the transaction returns
        // null.
        val first = driver.executeQuery(865057477, "SELECT e.id, e.environment_id, e.visit_id, e.user_data_id, e.user_consent_id, e.protocol_version\n    FROM event AS e\n    WHERE CAST((strftime('%s', 'now') - e.created_at) AS INTEGER) < ?\n    ORDER BY e.created_at ASC\n    LIMIT 1", { cursor ->
            QueryResult.Value(if (cursor.next().value) EventRow(
                idAdapter.decode(cursor.getString(0)!!), idAdapter.decode(cursor.getString(1)!!), idAdapter.decode(cursor.getString(2)!!),
                idAdapter.decode(cursor.getString(3)!!), cursor.getString(4)?.let(idAdapter::decode), cursor.getString(5)!!,
            ) else null)
        }, 1) { bindLong(0, MAX_AGE_SECONDS) }.value ?: return@transactionWithResult null
        // The first event's context rows are loaded once and shared by every record of the batch.
        val factory = VisitRecordFactory(environment(first.environmentId), visit(first.visitId), userData(first.userDataId), first.userConsentId?.let(::userConsent))
        // Matching all four context ids and the protocol version gives the batch a single context,
        // and user_consent_id IS ? matches both a null and an equal id. The first event matches
        // these conditions too.
        val records = driver.executeQuery(null, "SELECT id, name, data, created_at, protocol_version FROM event WHERE environment_id = ? AND visit_id = ? AND user_data_id = ? AND user_consent_id IS ? AND protocol_version = ? AND CAST((strftime('%s', 'now') - created_at) AS INTEGER) < ? ORDER BY created_at ASC LIMIT ?", { cursor ->
            val list = mutableListOf<VisitRecord>()
            while (cursor.next().value) {
                // created_at goes through timestampAdapter, so a record's time is in milliseconds
                // holding whole seconds.
                list += VisitRecord(
                    idAdapter.decode(cursor.getString(0)!!), cursor.getString(1)!!, dataAdapter.decode(cursor.getString(2)!!),
                    timestampAdapter.decode(cursor.getLong(3)!!), cursor.getString(4)!!,
                    factory.environment, factory.visit, factory.userData, factory.userConsent,
                )
            }
            QueryResult.Value(list)
        }, 7) {
            bindString(0, idAdapter.encode(first.environmentId))
            bindString(1, idAdapter.encode(first.visitId))
            bindString(2, idAdapter.encode(first.userDataId))
            bindString(3, first.userConsentId?.let(idAdapter::encode))
            bindString(4, first.protocolVersion)
            bindLong(5, MAX_AGE_SECONDS)
            bindLong(6, maxSize.toLong())
        }.value
        VisitRecordBatch(factory, records)
    }

    /**
     * Runs a lookup with the id bound as its only parameter and maps the row after one
     * cursor.next().
     */
    private fun <T : Any> one(sql: String, id: UUID, mapper: (SqlCursor) -> T): T =
        driver.executeQuery(null, sql, { cursor -> cursor.next(); QueryResult.Value(mapper(cursor)) }, 1) { bindString(0, idAdapter.encode(id)) }.value

    private fun environment(id: UUID) = one("SELECT screen_width, screen_height, os_version, app_version FROM environment WHERE id = ?", id) {
        // Screen sizes are stored as INTEGER and narrowed back to Int.
        VisitInfo(id, it.getLong(0)!!.toInt(), it.getLong(1)!!.toInt(), it.getString(2)!!, it.getString(3)!!)
    }

    private fun visit(id: UUID) = one("SELECT id, updated_at FROM visit WHERE id = ?", id, sessionAdapter::visit)

    private fun userData(id: UUID) = one("SELECT user_id, customer_number FROM user_data WHERE id = ?", id) {
        UserData(id, it.getString(0), it.getString(1))
    }

    private fun userConsent(id: UUID) = one("SELECT cmp, prenly_purpose_grants, cmp_purpose_grants, cmp_vendor_grants, tc_string FROM user_consent WHERE id = ?", id) {
        // Null grant columns stay null instead of being decoded.
        UserConsent(id, it.getString(0)!!, it.getString(1)?.let(consentAdapters.prenlyPurposeGrantsAdapter::decode),
            it.getString(2)?.let(consentAdapters.cmpPurposeGrantsAdapter::decode), it.getString(3)?.let(consentAdapters.cmpVendorGrantsAdapter::decode), it.getString(4))
    }

    /** Removes the sent events. */
    fun deleteEvents(ids: Collection<UUID>) {
        // An empty collection returns before any statement runs.
        if (ids.isEmpty()) return
        // The placeholders follow the id count: three ids give "IN (?, ?, ?)", bound at indexes 0
        // to 2.
        driver.execute(null, "DELETE FROM event WHERE id IN (${ids.joinToString { "?" }})", ids.size) {
            ids.forEachIndexed { index, id -> bindString(index, idAdapter.encode(id)) }
        }
    }

    /** Removes the events older than seven days. */
    fun deleteExpiredEvents() {
        // Age is whole seconds since created_at, and rows are removed on age alone, whether or not
        // they were ever returned in a batch.
        driver.execute(null, "DELETE FROM event WHERE CAST((strftime('%s', 'now') - created_at) AS INTEGER) >= ?", 1) {
            bindLong(0, MAX_AGE_SECONDS)
        }
    }

    /**
     * Counts every stored event, expired ones included, since no age filter applies.
     */
    fun countEvents(): Long = driver.executeQuery(null, "SELECT COUNT(*) FROM event", { cursor ->
        cursor.next()
        QueryResult.Value(cursor.getLong(0)!!)
    }, 0).value

    object Schema : SqlSchema<QueryResult.Value<Unit>> {
        override val version = 1L

        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
            // Statements run in list order, with the event table last, after the tables it
            // references.
            listOf(
                "CREATE TABLE environment (id TEXT NOT NULL PRIMARY KEY, screen_width INTEGER NOT NULL, screen_height INTEGER NOT NULL, os_version TEXT NOT NULL, app_version TEXT NOT NULL, UNIQUE (screen_width, screen_height, os_version, app_version) ON CONFLICT IGNORE)",
                "CREATE TABLE user_consent (id TEXT NOT NULL PRIMARY KEY, cmp TEXT NOT NULL, prenly_purpose_grants TEXT, cmp_purpose_grants TEXT, cmp_vendor_grants TEXT, tc_string TEXT, UNIQUE (cmp, prenly_purpose_grants, cmp_purpose_grants, cmp_vendor_grants, tc_string) ON CONFLICT IGNORE)",
                "CREATE VIEW user_consent_view AS SELECT id, cmp, prenly_purpose_grants, cmp_purpose_grants, cmp_vendor_grants, tc_string FROM user_consent WHERE rowid IN (SELECT MIN(rowid) FROM user_consent GROUP BY cmp, prenly_purpose_grants, cmp_purpose_grants, cmp_vendor_grants, tc_string)",
                "CREATE TABLE user_data (id TEXT NOT NULL PRIMARY KEY, user_id TEXT, customer_number TEXT, UNIQUE (user_id, customer_number) ON CONFLICT IGNORE)",
                "CREATE VIEW user_data_view AS SELECT id, user_id, customer_number FROM user_data WHERE rowid IN (SELECT MIN(rowid) FROM user_data GROUP BY user_id, customer_number)",
                "CREATE TABLE visit (id TEXT NOT NULL PRIMARY KEY, updated_at INTEGER NOT NULL)",
                "CREATE TABLE event (id TEXT NOT NULL PRIMARY KEY, name TEXT NOT NULL, data TEXT NOT NULL, protocol_version TEXT NOT NULL, environment_id TEXT NOT NULL REFERENCES environment(id), visit_id TEXT NOT NULL REFERENCES visit(id), user_data_id TEXT NOT NULL REFERENCES user_data(id), user_consent_id TEXT REFERENCES user_consent(id), created_at INTEGER NOT NULL DEFAULT (strftime('%s', 'now')))",
            ).forEach { driver.execute(null, it, 0) }
            return QueryResult.Unit
        }

        /**
         * Returns without running any statement, whatever the versions.
         */
        override fun migrate(driver: SqlDriver, oldVersion: Long, newVersion: Long, vararg callbacks: AfterVersion) = QueryResult.Unit
    }

    companion object {
        /**
         * 604800 seconds is 7 × 24 × 3600.
         */
        const val MAX_AGE_SECONDS = 604800L
    }
}
