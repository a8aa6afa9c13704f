package se.synenia.media.reader.replica.screens.state

import se.synenia.media.reader.replica.screens.ReplicaActivity

/** The mode the replica screen shows its pager in, from the orientation. */
val ReplicaActivity.replicaScreenMode: ReplicaScreenMode get() = getReplicaScreenMode()
