package se.synenia.prenly.domain.model

import org.joda.time.DateTime

/**
 * What a list shows of an issue before it is downloaded; downloadedDate is set once it is.
 */
data class IssueInfo(
    val identifier: IssueIdentifier,
    @JvmField val name: String?,
    @JvmField val thumbnail: Media?,
    val downloadedDate: DateTime?,
    val insertIssues: List<InsertIssue?>?,
    val isAvailableOffline: Boolean,
    val isTextDownloaded: Boolean = false,
    val isMediaDownloaded: Boolean = false,
) {
    val titleId: Int
        get() = identifier.titleId
}
