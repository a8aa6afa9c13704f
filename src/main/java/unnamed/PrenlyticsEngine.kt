/*
 * Collects app analytics events, turns each into a stored record under the consent the current
 * settings hold, and posts stored records in JSON batches to a tracking endpoint.
 * AnalyticsGraph.track puts events on a channel. processEvents reads the device info, has
 * EventProcessor build a record or drop it, stores it, and lets EventUploader ask for a send once
 * a full batch is stored. dispatchEvents waits for such a request or for the interval, then sends
 * batch after batch through EventSender and doubles its interval while sending fails. ConfigStore
 * holds the settings that every part reads when it acts, and every lateinit field must be set
 * before the methods that read it run.
 */
package unnamed

import android.content.Context
import android.os.Build
import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.time.Instant
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/** The clock the engine reads, in epoch milliseconds. */
class ClockProvider private constructor() {
    fun now(): Long = System.currentTimeMillis()

    companion object {
        // The single shared clock; the private constructor leaves instance() as the only way to
        // get it.
        private val INSTANCE = ClockProvider()

        fun instance() = INSTANCE
    }
}

/** Events are built on the processing dispatcher and stored and sent on the storage one. */
class EngineDispatchers(val processingDispatcher: CoroutineDispatcher, val storageDispatcher: CoroutineDispatcher) {
    /**
     * Each call makes a new SupervisorJob, so one failing coroutine in the returned context does
     * not cancel its siblings.
     */
    fun createContext(): CoroutineContext = SupervisorJob() + processingDispatcher
}

class LoggingSettings(val minSeverity: Severity)

/**
 * The engine's settings. Events are sent in batches of up to maxBatchSize, every dispatchInterval,
 * backing off to maxDispatchInterval while sending fails. Nothing is kept without analytics consent,
 * and no user ids without user-tracking consent.
 */
class ClientSettings(
    val url: String,
    val apiKey: String,
    val appName: String?,
    val visitIdTimeout: Duration,
    val maxBatchSize: Int,
    val dispatchInterval: Duration,
    val maxDispatchInterval: Duration,
    val analyticsAllowed: Boolean,
    val userTrackingAllowed: Boolean,
    val dispatchers: EngineDispatchers,
    val clock: ClockProvider,
) {
    /**
     * The builder does not carry this, so every ClientSettings, including each one rebuilt through
     * ConfigStore.updateState, logs at Info and up.
     */
    val logging = LoggingSettings(Severity.Info)
}

/** Builds ClientSettings; once locked, it takes no more changes. */
class ClientSettingsBuilder(
    url: String,
    apiKey: String,
    appName: String?,
    visitIdTimeout: Duration?,
    maxBatchSize: Int,
    dispatchInterval: Duration,
    maxDispatchInterval: Duration,
    analyticsAllowed: Boolean,
    userTrackingAllowed: Boolean,
    private val processingDispatcher: CoroutineDispatcher,
    private val storageDispatcher: CoroutineDispatcher,
    private val clock: ClockProvider,
) {
    /**
     * While true, every delegated setter below throws IllegalStateException; reads and build()
     * still work.
     */
    var locked = false
    var url by setting(url)
    var apiKey by setting(apiKey)
    var appName by setting(appName)
    var visitIdTimeout by setting(visitIdTimeout)
    var maxBatchSize by setting(maxBatchSize)
    var dispatchInterval by setting(dispatchInterval)
    var maxDispatchInterval by setting(maxDispatchInterval)
    var analyticsAllowed by setting(analyticsAllowed)
    var userTrackingAllowed by setting(userTrackingAllowed)

    /**
     * Each call makes its own delegate holding one value; the lock is checked at each write, so
     * locking the builder later blocks all later writes.
     */
    private fun <T> setting(initial: T) = object : ReadWriteProperty<Any?, T> {
        private var value = initial
        override fun getValue(thisRef: Any?, property: KProperty<*>) = value
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            check(!locked) { "Settings are locked" }
            this.value = value
        }
    }

    /**
     * A null visitIdTimeout becomes the 30-minute default, and the two dispatchers are wrapped in
     * a new EngineDispatchers.
     */
    fun build() = ClientSettings(
        url, apiKey, appName, visitIdTimeout ?: DEFAULT_VISIT_TIMEOUT, maxBatchSize, dispatchInterval, maxDispatchInterval,
        analyticsAllowed, userTrackingAllowed, EngineDispatchers(processingDispatcher, storageDispatcher), clock,
    )

    companion object {
        private val DEFAULT_VISIT_TIMEOUT = 1800000.milliseconds

        // Copies every setting back into a new, unlocked builder, so updateState can change a few
        // fields and rebuild the rest unchanged.
        fun from(settings: ClientSettings) = with(settings) {
            ClientSettingsBuilder(
                url, apiKey, appName, visitIdTimeout, maxBatchSize, dispatchInterval, maxDispatchInterval, analyticsAllowed,
                userTrackingAllowed, dispatchers.processingDispatcher, dispatchers.storageDispatcher, clock,
            )
        }
    }
}

/** Puts the reporter configuration from the app config into the settings. */
class ClientConfigInitializer(
    private val config: PrenlyticsReporterConfiguration,
    private val visitIdTimeout: Duration,
) : (ClientSettingsBuilder) -> Unit {
    /**
     * Its type matches the change function that ConfigStore.updateState takes; the dispatch
     * intervals, the consent flags, the dispatchers and the clock keep the builder's values, and
     * it throws if the builder is locked.
     */
    override fun invoke(builder: ClientSettingsBuilder) {
        builder.url = config.url
        builder.apiKey = config.apiKey
        builder.maxBatchSize = config.maxBatchSize
        builder.visitIdTimeout = visitIdTimeout
        builder.appName = config.appName
    }
}

/** The current settings, shared by every part of the engine. */
class ConfigStore(settings: ClientSettings) {
    private val state = MutableStateFlow(settings)
    val settings: StateFlow<ClientSettings> get() = state

    /**
     * MutableStateFlow.update reruns the lambda when another thread changed the state meanwhile,
     * so the change may run more than once and must only touch the builder; since ClientSettings
     * has identity equality, every update reaches the collectors.
     */
    fun updateState(change: (ClientSettingsBuilder) -> Unit) = state.update { ClientSettingsBuilder.from(it).also(change).build() }
}

/** Random ids of the given length. */
class IdGenerator(val size: Int)

/** The device as events report it. */
class DeviceInfoProvider(private val context: Context, private val dispatchers: EngineDispatchers) {
    /**
     * Read once on first use; a null versionName becomes an empty string.
     */
    private val appVersion: String by lazy {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    /**
     * For a package my.app at version 1.2 on Android 14 this gives "my.app/1.2 (Android 14)".
     */
    val userAgent: String get() = "${context.packageName}/$appVersion (Android ${Build.VERSION.RELEASE})"

    /**
     * Gives a new random id on every call, so each event gets its own VisitInfo; the screen size
     * is in pixels.
     */
    suspend fun environment(): VisitInfo = withContext(dispatchers.storageDispatcher) {
        val metrics = context.resources.displayMetrics
        VisitInfo(UUID.randomUUID(), metrics.widthPixels, metrics.heightPixels, Build.VERSION.RELEASE, appVersion)
    }
}

/** The current visit: a new one starts when the app has been idle longer than the visit timeout. */
class SessionRepository(context: Context, private val holder: ConfigStore) {
    private val preferences = context.getSharedPreferences("prenlytics_visit", Context.MODE_PRIVATE)
    private val logger = Logger.withTag("PrenlyticsVisit")

    /**
     * Makes the read-decide-write of the id and the last activity one step for this instance, so
     * two events arriving together do not start two different visits.
     */
    @Synchronized
    fun currentVisit(): Visit {
        val settings = holder.settings.value
        val now = settings.clock.now()
        val lastActivity = preferences.getLong(KEY_LAST_ACTIVITY, 0L)
        // With the 30-minute timeout (1,800,000 ms), a last activity at 1,000,000 and now at
        // 2,500,000 (gap 1,500,000) keep the stored id, while now at 2,900,000 (gap 1,900,000)
        // starts a new one; with no stored id a random one is made.
        val id = preferences.getString(KEY_ID, null)
            ?.takeIf { now - lastActivity <= settings.visitIdTimeout.inWholeMilliseconds }
            ?.let(UUID::fromString) ?: UUID.randomUUID()
        // Writes the id and the time of every call, so each processed event pushes the end of the
        // visit back; apply() writes to disk in the background.
        preferences.edit().putString(KEY_ID, id.toString()).putLong(KEY_LAST_ACTIVITY, now).apply()
        return Visit(id, now).also { logger.d { "Current visit id data: $it" } }
    }

    private companion object {
        const val KEY_ID = "visit_id"
        const val KEY_LAST_ACTIVITY = "last_activity"
    }
}

/** An event as a reporter hands it to the engine. */
class TrackedEvent(val name: String, val data: JsonObject, val globalEventData: GlobalEventData?, val consentReport: SharedConsentReport?)

/** Turns tracked events into stored records, under the consent the settings hold. */
class EventProcessor {
    /**
     * Reading any of these before it is set throws UninitializedPropertyAccessException; process()
     * itself needs holder and sessionRepository.
     */
    lateinit var uploader: EventUploader
    lateinit var sessionRepository: SessionRepository
    lateinit var holder: ConfigStore
    lateinit var json: Json
    lateinit var processingContext: CoroutineContext
    lateinit var storageContext: CoroutineContext

    /** Null when there is no analytics consent: the event is dropped. */
    fun process(event: TrackedEvent, environment: VisitInfo): VisitRecord? {
        // Read once, so both consent checks see the same settings.
        val settings = holder.settings.value
        if (!settings.analyticsAllowed) return null
        // Without user-tracking consent the record still gets a UserData, with a fresh id but a
        // null user id and customer number.
        val user = event.globalEventData.takeIf { settings.userTrackingAllowed }
        // The consent check comes before currentVisit, so a dropped event neither starts nor
        // extends a visit; createdAt is left null here.
        return VisitRecord(
            UUID.randomUUID(), event.name, event.data, null, PROTOCOL_VERSION, environment, sessionRepository.currentVisit(),
            UserData(UUID.randomUUID(), user?.userId, user?.customerNumber), event.consentReport?.let(::userConsent),
        )
    }

    /**
     * Each consent gets a fresh id; a null part of the report stays null, and BatchSerializer then
     * leaves that grant object out.
     */
    private fun userConsent(report: SharedConsentReport) = UserConsent(
        UUID.randomUUID(),
        report.moduleType,
        report.prenlyConsents?.let {
            buildJsonObject { put("analytical", it.analytical); put("functional", it.functional); put("marketing", it.marketing) }
        },
        report.purposeConsentsStatus?.let(::grants),
        report.serviceConsentsStatus?.let(::grants),
        report.tcString,
    )

    /**
     * A map {"1": true, "2": false} becomes the JSON object {"1":true,"2":false}.
     */
    private fun grants(map: Map<String, Boolean>) = JsonObject(map.mapValues { JsonPrimitive(it.value) })

    companion object {
        // Stamped on every record; BatchSerializer sends the value of the batch's first record.
        const val PROTOCOL_VERSION = "1"
    }
}

/** Writes events into the store. */
class EventStorage(private val database: PrenlyticsDatabase, private val dispatchers: EngineDispatchers) {
    suspend fun store(record: VisitRecord) = withContext(dispatchers.storageDispatcher) { database.insertEvent(record) }
}

/** Reads the stored events batch by batch, oldest first, and drops what was sent or has expired. */
class EventQueue(private val database: PrenlyticsDatabase, private val dispatchers: EngineDispatchers) {
    /**
     * Expired events are deleted first, so they never go into a batch; sendAll takes a null result
     * to mean the store is empty.
     */
    suspend fun next(maxSize: Int): VisitRecordBatch? = withContext(dispatchers.storageDispatcher) {
        database.deleteExpiredEvents()
        database.nextBatch(maxSize)
    }

    /**
     * Deletes only the ids in this batch, so events stored while it was being sent stay queued.
     */
    suspend fun remove(batch: VisitRecordBatch) = withContext(dispatchers.storageDispatcher) {
        database.deleteEvents(batch.records.map { it.id })
    }

    suspend fun size(): Long = withContext(dispatchers.storageDispatcher) { database.countEvents() }

    /**
     * Runs on the caller's dispatcher, not the storage one.
     */
    fun serialize(batch: VisitRecordBatch, appName: String?) = database.batchSerializer.serialize(batch, appName)
}

/** Decides when to send: when asked to, or as soon as a full batch is stored. */
class EventUploader(private val queue: EventQueue, private val holder: ConfigStore) {
    /**
     * Conflated: any number of requests made before the dispatch loop takes one merge into a
     * single pending request, and trySend does not suspend.
     */
    private val requests = Channel<Unit>(Channel.CONFLATED)

    fun request() {
        requests.trySend(Unit)
    }

    suspend fun onStored() {
        // Counts the whole store after each write; with maxBatchSize 50, the 50th stored event
        // asks for a send, and so does each one after it until the store is drained.
        if (queue.size() >= holder.settings.value.maxBatchSize) request()
    }

    /**
     * Null when the timeout passes first; dispatchEvents ignores which one happened and tries to
     * send either way.
     */
    suspend fun awaitRequest(timeout: Duration) = withTimeoutOrNull(timeout) { requests.receive() }

    suspend fun nextBatch() = queue.next(holder.settings.value.maxBatchSize)

    fun body(batch: VisitRecordBatch) = queue.serialize(batch, holder.settings.value.appName)

    suspend fun sent(batch: VisitRecordBatch) = queue.remove(batch)
}

/** A batch as the tracking endpoint takes it: what its events share, then the events. */
class BatchSerializer(val eventSerializer: EventSerializer) {
    /**
     * The batch must hold at least one record, since first() throws on an empty list; the
     * environment, visit, user and consent come from batch.shared, and only the id, name, time and
     * data come from each record.
     */
    fun serialize(batch: VisitRecordBatch, appName: String?): JsonObject = buildJsonObject {
        val shared = batch.shared
        put("protocol_version", batch.records.first().protocolVersion)
        put("environment", buildJsonObject {
            put("app_name", appName)
            put("app_version", shared.environment.appVersion)
            put("os_version", shared.environment.osVersion)
            put("screen_width", shared.environment.screenWidth)
            put("screen_height", shared.environment.screenHeight)
        })
        put("visit_id", shared.visit.id.toString())
        // A null user id or customer number is written as a JSON null, so both keys are always
        // present.
        put("user", buildJsonObject { put("user_id", shared.userData.userId); put("customer_number", shared.userData.customerId) })
        // Without shared consent the consent key is left out; inside it, absent grant objects are
        // left out, but tc_string is written even when null.
        shared.userConsent?.let { consent ->
            put("consent", buildJsonObject {
                put("cmp", consent.cmp)
                consent.purposeData?.let { put("prenly_purpose_grants", it) }
                consent.consentData?.let { put("cmp_purpose_grants", it) }
                consent.vendorData?.let { put("cmp_vendor_grants", it) }
                put("tc_string", consent.consentString)
            })
        }
        putJsonArray("events") {
            batch.records.forEach { record ->
                add(buildJsonObject {
                    put("id", record.id.toString())
                    put("name", record.name)
                    /**
                     * A null createdAt is sent as the start of the epoch, in ISO-8601 form.
                     */
                    put("created_at", Instant.ofEpochMilli(record.createdAt ?: 0L).toString())
                    put("data", record.data)
                })
            }
        }
    }
}

/** Posts batches to the tracking URL with the API key. */
class EventSender(private val apiClient: ApiClient, val deviceInfoProvider: DeviceInfoProvider, private val holder: ConfigStore) {
    /**
     * The URL and key are read at each call, so a settings change applies to the next batch; the
     * result is true only for a 2xx status, and a thrown error is caught by sendAll.
     */
    suspend fun send(body: JsonObject): Boolean {
        val settings = holder.settings.value
        return apiClient.post(settings.url) {
            header(API_KEY_HEADER, settings.apiKey)
            header(HttpHeaders.UserAgent, deviceInfoProvider.userAgent)
            contentType(ContentType.Application.Json)
            setBody(body)
        }.status.isSuccess()
    }

    companion object {
        const val API_KEY_HEADER = "X-Api-Key"
    }
}

/** The running engine: tracked events go through the channel into the store, and batches from the store to the endpoint. */
class AnalyticsGraph {
    /**
     * All of these must be set before track or any of the loops below run.
     */
    lateinit var eventStorage: EventStorage
    lateinit var eventProcessor: EventProcessor
    lateinit var eventSender: EventSender
    lateinit var holder: ConfigStore
    lateinit var eventUploader: EventUploader
    lateinit var logger: Logger
    lateinit var eventChannel: Channel<TrackedEvent>

    /**
     * Does not suspend; the trySend result is ignored, so an event offered to a full or closed
     * channel is lost.
     */
    fun track(event: TrackedEvent) {
        eventChannel.trySend(event)
    }

    /** Sends what is stored now rather than at the next interval. */
    fun dispatchNow() = eventUploader.request()

    /**
     * Handles events one at a time, in channel order, until the channel is closed; an exception is
     * logged and the loop moves on to the next event.
     */
    suspend fun processEvents() {
        for (event in eventChannel) {
            try {
                val environment = eventSender.deviceInfoProvider.environment()
                // The device info is read before the consent check, so it is read for dropped
                // events too.
                val record = withContext(eventProcessor.processingContext) { eventProcessor.process(event, environment) }
                if (record == null) {
                    logger.d { "No analytics consent: ${event.name} dropped" }
                    continue
                }
                withContext(eventProcessor.storageContext) { eventStorage.store(record) }
                // Runs after the write, so the count includes this event.
                eventUploader.onStored()
            } catch (e: Exception) {
                logger.e(e) { "Storing ${event.name} failed" }
            }
        }
    }

    /**
     * Collecting a StateFlow never completes, hence Nothing; it runs first for the current
     * settings and then for each change.
     */
    suspend fun observeSettings(): Nothing = holder.settings.collect {
        setLogSeverity(it.logging.minSeverity)
        logger.d { "Settings: batches of ${it.maxBatchSize} to ${it.url}, analytics ${it.analyticsAllowed}, user tracking ${it.userTrackingAllowed}" }
    }

    /**
     * The first interval is read once; after that it changes only after a send attempt.
     */
    suspend fun dispatchEvents() {
        var interval = holder.settings.value.dispatchInterval
        while (true) {
            eventUploader.awaitRequest(interval)
            val settings = holder.settings.value
            // With a 30 s dispatchInterval and a 5 min maximum, failed attempts wait 60, 120, 240,
            // then 300 s; one full success goes back to the dispatchInterval of the current
            // settings.
            interval = if (sendAll()) settings.dispatchInterval else minOf(interval * 2, settings.maxDispatchInterval)
        }
    }

    /** Sends batch after batch until the store is empty; false when one fails. */
    private suspend fun sendAll(): Boolean {
        // Batches come oldest first, so a long backlog is sent in order, one request per batch.
        while (true) {
            val batch = eventUploader.nextBatch() ?: return true
            val sent = try {
                eventSender.send(eventUploader.body(batch))
            } catch (e: Exception) {
                logger.w(e) { "Sending failed" }
                false
            }
            // A failed batch stays stored and is read again at the next attempt.
            if (!sent) return false
            // Removal comes only after the endpoint accepted the batch, so a batch is never
            // deleted unsent.
            eventUploader.sent(batch)
            logger.d { "Sent ${batch.records.size} events" }
        }
    }

    companion object {
        /**
         * Sets the minimum severity on Kermit's shared Logger.
         */
        fun setLogSeverity(severity: Severity) = Logger.setMinSeverity(severity)
    }
}
