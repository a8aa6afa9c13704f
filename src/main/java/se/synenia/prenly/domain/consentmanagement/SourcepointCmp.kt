/*
 * A consent-management variant that hands feature mapping and version hash to Cmp and carries
 * account, property, privacy-manager and per-purpose ID settings.
 */
package se.synenia.prenly.domain.consentmanagement

class SourcepointCmp(
        featureByPurpose: FeatureByPurpose,
        versionHash: String,

        val config: Config,
    ) : Cmp(featureByPurpose, versionHash) {

    data class Config(
        val accountId: Int,
        val propertyId: Int,
        val propertyName: String,
        val privacyManagerId: String,
        val purposeIds: Map<Purpose, List<String>>
    )
}
