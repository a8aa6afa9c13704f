package se.synenia.media.reader.replica.screens.state

/** Turns replica screen actions into state changes and side effects. */
interface ReplicaScreenActionProcessor {
    operator fun invoke(action: ReplicaScreenAction)
}
