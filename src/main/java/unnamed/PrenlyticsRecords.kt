package unnamed

import java.util.UUID
import kotlinx.serialization.json.JsonObject

/** The device an event was sent from. */
class VisitInfo(val id: UUID, val screenWidth: Int, val screenHeight: Int, val osVersion: String, val appVersion: String)

/** A visit: the events of one use of the app, until it has been idle for the visit timeout. */
data class Visit(val id: UUID, val updatedAt: Long)

/** The user an event belongs to; both values null when the user may not be tracked. */
class UserData(val id: UUID, val userId: String?, val customerId: String?)

/** The consent an event was sent under: the platform, its grants and the TC string. */
class UserConsent(
    val id: UUID,
    val cmp: String,
    val purposeData: JsonObject?,
    val consentData: JsonObject?,
    val vendorData: JsonObject?,
    val consentString: String?,
)

/** One event as stored; createdAt (epoch ms) is set by the store. */
class VisitRecord(
    val id: UUID,
    val name: String,
    val data: JsonObject,
    val createdAt: Long?,
    val protocolVersion: String,
    val environment: VisitInfo,
    val visit: Visit,
    val userData: UserData,
    val userConsent: UserConsent?,
)

/** The ids an event refers to, as the batch query reads them. */
class EventRow(val id: UUID, val environmentId: UUID, val visitId: UUID, val userDataId: UUID, val userConsentId: UUID?, val protocolVersion: String)

/** What all the events of one batch share. */
class VisitRecordFactory(val environment: VisitInfo, val visit: Visit, val userData: UserData, val userConsent: UserConsent?)

class VisitRecordBatch(val shared: VisitRecordFactory, val records: List<VisitRecord>)
