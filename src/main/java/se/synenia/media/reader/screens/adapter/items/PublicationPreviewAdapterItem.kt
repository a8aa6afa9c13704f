package se.synenia.media.reader.screens.adapter.items

/** A row of the publication preview grid; its id stays the same across list updates. */
interface PublicationPreviewAdapterItem {
    val id: Long
    val viewType: Int

    companion object {
        const val TYPE_ISSUE = 1
        const val TYPE_SEARCH_HIT = 2
        const val TYPE_HEADER = 4
        const val TYPE_LOADING = 5
        const val TYPE_RETRY = 6
    }
}
