package unnamed

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import se.synenia.prenly.domain.model.Destination

/** Rx types under the names the Kotlin callers use. */
typealias DataStream<T> = io.reactivex.rxjava3.core.Observable<T>
typealias Completion = io.reactivex.rxjava3.core.Completable
typealias ParsedDeepLink = io.reactivex.rxjava3.core.Single<Destination>
typealias EventStream<T> = io.reactivex.rxjava3.core.Observable<T>
typealias StateSubject<T> = io.reactivex.rxjava3.subjects.BehaviorSubject<T>
typealias SignalSubject<T> = io.reactivex.rxjava3.subjects.PublishSubject<T>
typealias CompletionSource = io.reactivex.rxjava3.core.CompletableSource
typealias MainScheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
typealias AutoDisposeConverters = autodispose2.AutoDispose

/** The io scheduler as a property. */
object BackgroundSchedulers {
    val io: Scheduler get() = Schedulers.io()
}

/** Passes its source's items on and hides the source's identity, as Rx's hide() does; kind numbers the call sites. */
class WrappedStream<T : Any>(private val source: io.reactivex.rxjava3.core.ObservableSource<T>, private val kind: Int) :
    io.reactivex.rxjava3.core.Observable<T>() {
    override fun subscribeActual(observer: io.reactivex.rxjava3.core.Observer<in T>) = source.subscribe(observer)
}

/** AutoDispose scopes that end when a view model is cleared. */
object AutoDisposeScopes {
    fun forViewModel(viewModel: androidx.lifecycle.ViewModel): io.reactivex.rxjava3.core.CompletableSource =
        io.reactivex.rxjava3.subjects.CompletableSubject.create().also { scope -> viewModel.addCloseable { scope.onComplete() } }
}
