package se.synenia.prenly.domain.consentmanagement

/**
 * The setup when no consent platform is configured; only the shared mapping and hash remain.
 */
class NoCmp(
    featureByPurpose: FeatureByPurpose,
    versionHash: String,
) : Cmp(featureByPurpose, versionHash)
