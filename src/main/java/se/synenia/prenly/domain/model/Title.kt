package se.synenia.prenly.domain.model

/**
 * A publication title. The flags tell where it is offered: archive, search, automatic downloads,
 * title pages and the preferred-title choice.
 */
data class Title(
    val categories: List<String>,
    val id: Int,
    val name: String?,
    val locale: String?,
    val defaultTemplateId: Int?,
    val type: String?,
    val slug: String?,
    val description: String?,
    val sortorder: Int,
    val isUserSearchable: Boolean,
    val preselectedInArchive: Boolean,
    val preselectedInAutomaticDownloads: Boolean,
    val isVisibleInArchive: Boolean,
    val isUserPreferredOption: Boolean,
    val isVisibleInAutomaticDownloads: Boolean,
    val isEnabledInTitlePages: Boolean,
    val relativePath: String?,
    val thumbnail: Media,
    val logo: Media?,
    val sharing: TitleSharing,
) {
    val isArticleSharingAllowed: Boolean
        get() = sharing.articleSharingEnabled

    val isSpreadSharingAllowed: Boolean
        get() = sharing.spreadSharingEnabled

    companion object
}
