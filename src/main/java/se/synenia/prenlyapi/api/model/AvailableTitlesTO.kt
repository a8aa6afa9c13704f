/*
 * One title in the answer of getTitles: its identity, flags for where it appears in the archive,
 * automatic downloads and title pages, its media and its sharing switches. name, slug, thumbnail,
 * sharing and every boolean flag have no default, so a title missing one fails the whole response,
 * unlike a null entry, which the list allows.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AvailableTitlesTO(
    @JsonProperty("id")
    val id: Int,
    @JsonProperty("name")
    val name: String,
    @JsonProperty("locale")
    val locale: String?,
    @JsonProperty("default_template_id")
    val defaultTemplateId: Int?,
    @JsonProperty("type")
    val type: String?,
    @JsonProperty("slug")
    val slug: String,
    @JsonProperty("description")
    val description: String?,
    @JsonProperty("sortorder")
    val sortorder: Int,
    @JsonProperty("user_searchable")
    val isUserSearchable: Boolean,
    @JsonProperty("preselected_in_archive")
    val isPreselectedInArchive: Boolean,
    @JsonProperty("preselected_in_automatic_downloads")
    val isPreselectedInAutomaticDownloads: Boolean,
    @JsonProperty("visible_in_archive")
    val isVisibleInArchive: Boolean,
    @JsonProperty("user_preferred_option")
    val isUserPreferredOption: Boolean,
    @JsonProperty("visible_in_automatic_downloads")
    val isVisibleInAutomaticDownloads: Boolean,
    @JsonProperty("enabled_in_title_pages")
    val isEnabledInTitlePages: Boolean,
    @JsonProperty("relative_path")
    val relativePath: String?,
    @JsonProperty("thumbnail")
    val thumbnail: MediaTO,
    @JsonProperty("logo")
    val logo: MediaTO?,
    @JsonProperty("sharing")
    val sharing: Sharing
) {
    /**
     * Per-title switches for article sharing and spread sharing; both must be present.
     */
    data class Sharing(
        @JsonProperty("article_sharing_enabled")
        val articleSharingEnabled: Boolean,
        @JsonProperty("spread_sharing_enabled")
        val spreadSharingEnabled: Boolean
    )
}
