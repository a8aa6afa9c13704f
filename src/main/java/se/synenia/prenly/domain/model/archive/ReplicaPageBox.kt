package se.synenia.prenly.domain.model.archive

/** A box on a replica page: what tapping it opens, and where it is, in percent of the page's width and height. */
data class ReplicaPageBox(
    val type: ReplicaPageBoxType,
    val left: Double = 0.0,
    val top: Double = 0.0,
    val width: Double = 0.0,
    val height: Double = 0.0,
) : java.io.Serializable
