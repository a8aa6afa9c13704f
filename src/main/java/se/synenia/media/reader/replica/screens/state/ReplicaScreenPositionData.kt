package se.synenia.media.reader.replica.screens.state

/** A position in the replica pager's adapter. */
typealias ReplicaScreenAdapterPos = Int

fun ReplicaScreenAdapterPos(value: Int): ReplicaScreenAdapterPos = value

val ReplicaScreenAdapterPos.value: Int get() = this

/** The pager position of one screen mode and the one it had before. */
data class ReplicaScreenPositionData(
    val position: ReplicaScreenAdapterPos = ReplicaScreenAdapterPos(0),
    val prevPosition: ReplicaScreenAdapterPos? = null,
)
