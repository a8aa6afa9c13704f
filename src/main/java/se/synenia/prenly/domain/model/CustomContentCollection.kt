/*
 * Holds custom strings and links parsed from a JSON text, grouped first by language and then by
 * key. getInstance builds a fresh collection on each call and stores it in the companion's
 * instance field, replacing any earlier one. Parsing is deferred: languageMap runs
 * createLanguageMap on first read, and null or malformed JSON yields an empty map. StringKey and
 * URLKey list key names looked up inside each language's map.
 */
package se.synenia.prenly.domain.model

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import se.synenia.prenly.domain.serialization.getDefaultJson
import unnamed.SupportLogger

class CustomContentCollection private constructor(jsonToPopulate: String?) {

    companion object {
        private var instance: CustomContentCollection? = null

        /**
         * Always constructs a new object, even for identical JSON, so a caller holding an older
         * instance keeps that instance's map.
         */
        fun getInstance(jsonToPopulate: String?): CustomContentCollection {
            instance = CustomContentCollection(jsonToPopulate)
            return instance as CustomContentCollection
        }

        // Parses language -> key -> content; yields an empty map for null or malformed input.
        private fun createLanguageMap(json: String?): Map<String, Map<String, CustomContent>> {
            return json?.let {
                try {
                    // Each entry is kept as a raw JsonElement first and then decoded into
                    // CustomContent separately. For example,
                    // {"en":{"text_login_headline":{"string_type":"text","string_value":"Hi"}}}
                    // gives languageMap["en"]["text_login_headline"] with type Text.
                    val contentMap = getDefaultJson(Json).decodeFromString<Map<String, Map<String, JsonElement>>>(json)

                    contentMap.mapValues { map ->
                        map.value.mapValues { jsonElement ->
                            getDefaultJson(Json).decodeFromJsonElement<CustomContent>(jsonElement.value)
                        }
                    }
                } catch (e: IllegalArgumentException) {
                    SupportLogger.logError()
                    mapOf()
                }
            } ?: mapOf()
        }
    }

    /**
     * Lazy, so parsing and any error logging happen on first access rather than in getInstance.
     */
    val languageMap: Map<String, Map<String, CustomContent>> by lazy {
        createLanguageMap(jsonToPopulate)
    }

    object StringKey {
        const val CREATE_ACCOUNT_INFO = "text_create_account_info"
        const val TEXT_CREATE_ACCOUNT = "text_create_account"
        const val LOGIN_HEADLINE = "text_login_headline"
        const val LOGIN_LEAD = "text_login_lead"
        const val PLACEHOLDER_LOGIN_USERNAME = "placeholder_login_username"
        const val PLACEHOLDER_LOGIN_PASSWORD = "placeholder_login_password"
        const val PURCHASE_HEADER = "text_in_app_products_header"
        const val PURCHASE_LEAD = "text_in_app_products_lead"
        const val PURCHASE_LOGIN_PROMPT = "text_purchase_login_prompt"
        const val NEEDS_SUBSCRIPTION_HEADER = "text_needs_subscription_header"
        const val NEEDS_SUBSCRIPTION_LEAD = "text_needs_subscription_lead"
        const val NEEDS_SUBSCRIPTION_BUTTON = "text_needs_subscription_button"
        const val ALREADY_HAVE_SUBSCRIPTION = "text_already_have_subscription"
        const val ACTIVATE_HERE = "text_activate_here"
        const val LABEL_PODCAST_PREMIUM = "label_podcast_premium"
        const val TEXT_SELECT_PREFERRED_TITLE_HEADER = "text_select_preferred_title_header"
    }

    object URLKey {
        const val NEEDS_SUBSCRIPTION = "external_link_needs_subscription"
        const val ACTIVATE = "external_link_activate"
        const val LOGIN = "external_link_log_in"
        const val CREATE_ACCOUNT = "external_link_create_account"
        const val FORGOT_PASSWORD = "external_link_forgot_password"
    }
}
