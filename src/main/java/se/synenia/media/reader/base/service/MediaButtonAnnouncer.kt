package se.synenia.media.reader.base.service

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/** Passes headset media button presses on to the open reader. */
object MediaButtonAnnouncer {
    val eventsStream: Subject<Unit> = PublishSubject.create<Unit>().toSerialized()
}
