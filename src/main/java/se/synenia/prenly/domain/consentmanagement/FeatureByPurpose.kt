package se.synenia.prenly.domain.consentmanagement

/**
 * The features that a consent to each purpose enables; a purpose without an entry enables none.
 */
data class FeatureByPurpose(
    val features: Map<Cmp.Purpose, List<Cmp.Feature>>,
)
