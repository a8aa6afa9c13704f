package se.synenia.prenly.domain.model.archive

/**
 * What tapping a box on a replica page opens: a link, or an article (-1 when there is none).
 */
sealed interface ReplicaPageBoxType : java.io.Serializable {
    data class Url(val url: String, val id: String?) : ReplicaPageBoxType
    data class Article(val articleId: Int, val subArticleId: Int?) : ReplicaPageBoxType
}
