package se.synenia.media.reader.screens.adapter.items

/** How large a header row is drawn. */
enum class HeaderRole {
    Header,
    SubHeader,
}
