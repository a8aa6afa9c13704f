/*
 * A consent-management variant that hands its arguments to Cmp and adds a settings ID and
 * per-feature service IDs.
 */
package se.synenia.prenly.domain.consentmanagement

class UsercentricsCmp(
        featureByPurpose: FeatureByPurpose,
        versionHash: String,

        val config: Config,
    ) : Cmp(featureByPurpose, versionHash) {


    data class Config(
        val settingsId: String,
        val serviceIdsByFeature: Map<Feature, List<String>>
    )

}
