/*
 * Builds the home tab's model from three streams and publishes it as LiveData on the main thread.
 * combineLatest first emits once the page config, the title list and the user's title selection
 * have each emitted, then again on every later emission of any of them. toHomePageModel turns each
 * combination into a HomePageModel with checksums that observers can compare. A second
 * subscription watches only the title list and posts a one-time refresh event on each change after
 * the first. Both subscriptions are bound through AutoDispose to the scope from requestScope.
 */
package se.synenia.media.reader.screens.startpage

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import autodispose2.AutoDispose
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.java.KoinJavaComponent
import se.synenia.media.reader.screens.startpage.model.HomePageModel
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.titlemanager.model.UserTitleSelection
import se.synenia.media.reader.utils.AutoDisposeViewModel
import se.synenia.media.reader.utils.UiOneTimeEvent
import se.synenia.prenly.domain.configuration.model.StartPageConfiguration
import se.synenia.prenly.domain.model.Title
import timber.log.Timber
import unnamed.AutoDisposeScopes
import unnamed.ConfigProvider
import java.security.MessageDigest

/**
 * The home tab's state, shared by the activity's fragments: the config's start page with checksums
 * that change when the start page, the titles or the reader's preferred title change.
 */
class HomePageViewModel(application: Application) : AutoDisposeViewModel(application) {
    private val configProvider: ConfigProvider = KoinJavaComponent.get(ConfigProvider::class.java)
    private val titleManager: TitleManager = KoinJavaComponent.get(TitleManager::class.java)
    private val uiData = MutableLiveData<HomePageModel>()
    private val uiEvents = MutableLiveData<UiOneTimeEvent<Boolean>>()
    /**
     * Holds only the combined pipeline's handle and serves as the guard against subscribing twice.
     */
    private var subscription: Disposable? = null

    fun uiData(): LiveData<HomePageModel> = uiData

    /** A refresh of the start page's view: the title list changed. */
    fun uiEvents(): LiveData<UiOneTimeEvent<Boolean>> = uiEvents

    /**
     * Later calls return at once, so several fragments sharing this view model can each call it
     * without duplicating the two subscriptions.
     */
    fun subscribeForHomePageUiState() {
        if (subscription != null) return
        subscription = Observable.combineLatest(
            configProvider.pageConfigStream, titleManager.observeTitles(), titleManager.observeUserTitle(), ::toHomePageModel,
        )
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(this))
            .subscribe({ uiData.value = it }, Timber::e)
        // skip(1) ignores the initial title list, which already reaches the UI through the
        // combined model, so only later changes raise the event.
        titleManager.observeTitles()
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(this))
            .subscribe({ uiEvents.value = UiOneTimeEvent(true) }, Timber::e)
    }

    /**
     * An Error config yields a model without checksums. For Success, the first checksum hashes the
     * start page's toString. The second hashes that checksum followed by the title id list's
     * string form, so it changes when either the page or the titles change. A null startPage
     * leaves both checksums null.
     */
    private fun toHomePageModel(config: StartPageConfiguration, titles: List<Title>, userTitle: UserTitleSelection) = when (config) {
        is StartPageConfiguration.Error -> HomePageModel(HomePageModel.StartPageContent.Error(config.error), null, null, userTitle)
        is StartPageConfiguration.Success -> {
            val checksum = config.startPage?.let { checksum(it.toString()) }
            HomePageModel(
                HomePageModel.StartPageContent.Content(config.startPage), checksum,
                checksum?.let { checksum(it + titles.map(Title::id)) }, userTitle,
            )
        }
    }

    /**
     * MD5 of the text's UTF-8 bytes as lowercase hex, two digits per byte (0x0a gives "0a"), for
     * 32 characters in all.
     */
    private fun checksum(text: String) =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /**
     * Supplies the scope that autoDisposable(this) ends both subscriptions with.
     */
    override fun requestScope(): CompletableSource = AutoDisposeScopes.forViewModel(this)
}
