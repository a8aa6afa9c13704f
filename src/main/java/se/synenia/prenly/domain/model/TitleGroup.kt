package se.synenia.prenly.domain.model

/**
 * A group of titles of one group type; a title's own type tells main titles from inserts.
 */
data class TitleGroup(
    val type: String?,
    @JvmField val titleIds: List<Int>?,
) {
    @Suppress("EnumEntryName")
    enum class TitleType {
        main,
        insert,
    }
}
