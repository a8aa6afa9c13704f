package se.synenia.prenly.domain.model.archive

data class ReplicaPageBox(
    val type: ReplicaPageBoxType,
)
