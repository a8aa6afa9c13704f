package se.synenia.prenly.domain.consentmanagement

/**
 * The app's own consent dialog: its texts and how long a given or fully rejected consent lasts.
 */
class PrenlyCmp(
    featureByPurpose: FeatureByPurpose,
    versionHash: String,
    val config: Config,
) : Cmp(featureByPurpose, versionHash) {

    data class Config(
        val texts: PrenlyCmpTexts,
        val consentExpiresIn: Int,
        val fullyRejectedConsentExpiresIn: Int,
    ) {
        data class PrenlyCmpTexts(
            val introduction: PrenlyCmpTextComponent,
            val customSettings: PrenlyCmpTextComponent,
            val purposes: List<PrenlyPurposes>,
        )

        data class PrenlyCmpTextComponent(
            val heading: String,
            val descriptionHtml: String,
        )

        data class PrenlyPurposes(
            val id: String,
            val heading: String,
            val descriptionHtml: String,
        )
    }
}
