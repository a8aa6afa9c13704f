/*
 * Defines the common shape of a consent management platform, a feature-by-purpose mapping plus a
 * version hash, with enums for consent purposes and app features, each found from a string id.
 */
package se.synenia.prenly.domain.consentmanagement

sealed class Cmp(
    open val featureByPurpose: FeatureByPurpose,
    open val versionHash: String,
) {
    /**
     * Only NECESSARY sets mandatory; the others keep the false default.
     */
    enum class Purpose(val id: String, val mandatory: Boolean = false) {
        NECESSARY("necessary", mandatory = true),
        FUNCTIONAL("functional"),
        ANALYTICAL("analytical"),
        MARKETING("marketing");

        companion object {
            /**
             * Compares ids ignoring case, so "Marketing" finds MARKETING; unmatched input gives
             * null.
             */
            fun byId(id: String) = entries.find { it.id.equals(id, ignoreCase = true) }
            /**
             * Matches the constant name instead of the id; here each name is its id in upper case,
             * so both lookups agree.
             */
            fun byName(name: String) = entries.find { it.name.equals(name, ignoreCase = true) }
        }
    }

    enum class Feature(val id: String) {
        AUTH("auth"),
        UI_STATE("ui-state"),
        TTS("text-to-speech"),
        PREFERRED_TITLE("preferred-title"),
        FAVORITE_CONTENT("favorite-content"),
        IN_APP_PURCHASE("in-app-purchase"),
        ARCHIVE_SEARCH_FILTER("archive-search-filter"),
        FIREBASE_CRASHLYTICS("firebase-crashlytics"),
        RECURRING_RATING_REQUEST("recurring-rating-request"),
        FIREBASE_ANALYTICS("firebase-analytics"),
        MATOMO_ANALYTICS("matomo"),
        MATOMO_ANALYTICS_USER_TRACKING("matomo-user-tracking"),
        PULSE_ANALYTICS("pulse"),
        PULSE_ANALYTICS_USER_TRACKING("pulse-user-tracking"),
        PRENLYTICS_ANALYTICS("prenlytics"),
        PRENLYTICS_USER_TRACKING("prenlytics-user-tracking"),
        VIMEO("vimeo"),
        YOUTUBE("youtube");

        companion object {
            /**
             * Matches on id, not name, so "text-to-speech" gives TTS while "tts" gives null.
             */
            fun byId(id: String) = entries.find { it.id.equals(id, ignoreCase = true) }
        }
    }
}
