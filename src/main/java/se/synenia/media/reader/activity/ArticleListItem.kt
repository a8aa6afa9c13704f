package se.synenia.media.reader.activity

/** A row of the article reader's article list: an article of the issue, or the closing summary. */
sealed class ArticleListItem {
    /** onClick gets the article id and the row's position. */
    data class ArticleListItemArticle(
        val id: Int,
        val name: String,
        val label: String,
        val isSelected: Boolean,
        val onClick: (Int, Int) -> Unit,
    ) : ArticleListItem()

    data class ArticleListItemSummary(val text: String) : ArticleListItem()
}
