package se.synenia.media.reader.consentmanagement

import se.synenia.prenly.domain.consentmanagement.Cmp

/** The consent as the platform reports it: its type, its purposes' and services' answers, the app's purposes and the TC string. */
data class ConsentManagementReport(
    val moduleType: String,
    val purposeConsentsStatus: Map<String, Boolean>?,
    val serviceConsentsStatus: Map<String, Boolean>?,
    val prenlyConsentsStatus: Map<Cmp.Purpose, Boolean>?,
    val tcString: String?,
) {
    companion object {
        const val NO_CMP = "none"
    }
}

val ConsentManagementReport.isNoCmp: Boolean
    @JvmName("isNoCmpReport") get() = moduleType == ConsentManagementReport.NO_CMP

fun ConsentManagementReport.isNoCmp(): Boolean = moduleType == ConsentManagementReport.NO_CMP
