package unnamed

import se.synenia.prenly.domain.model.Destination

/** Rx types under the names the Kotlin callers use. */
typealias DataStream<T> = io.reactivex.rxjava3.core.Observable<T>
typealias Completion = io.reactivex.rxjava3.core.Completable
typealias ParsedDeepLink = io.reactivex.rxjava3.core.Single<Destination>
