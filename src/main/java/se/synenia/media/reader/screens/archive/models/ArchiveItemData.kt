package se.synenia.media.reader.screens.archive.models

import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem

/** What the archive grid shows, with the paging state of the request behind it. */
data class ArchiveItemData(
    val items: List<PublicationPreviewAdapterItem>,
    val hasDataLoaded: Boolean,
    val isLoading: Boolean,
    val isFinished: Boolean,
    val isError: Boolean,
    val request: RequestData,
)
