/*
 * Shared fixture for the podcast tests. Before each test it starts a Backend and a Koin context
 * holding a Repository over that backend and this instance's MemoryStorage, plus a PodcastManager,
 * four podcast view models, SharedPreferences-backed audio queue storage, and audio providers that
 * report failure or do nothing. After each test both are stopped. Helpers then drive the UI:
 * audioOf registers an episode's media with ShadowMediaPlayer, waitFor polls while advancing the
 * main looper, and texts and tap read and click Compose semantics nodes collected from every
 * Compose root in an activity's view tree.
 */
package se.synenia.media.reader.podcastmanager

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.time.Duration
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import se.synenia.media.reader.audio.SharedPreferenceAudioQueueStorage
import se.synenia.media.reader.repository.MemoryStorage
import se.synenia.media.reader.repository.backendRepository
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserViewModel
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsViewModel
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeViewModel
import se.synenia.media.reader.widget.startpage.PodcastStartPageViewModel
import se.synenia.prenly.domain.model.Repository
import stubs.backend.Backend
import unnamed.ArticleAudioDetailsProvider
import unnamed.ArticleAudioFailure
import unnamed.AudioAnalyticsProvider
import unnamed.AudioItem
import unnamed.AudioQueueStorage

/** Koin with the podcast view models over a Repository of the backend stand-in, and the steps of the podcast tests. */
abstract class PodcastTestSupport {
    lateinit var backend: Backend
    /**
     * JUnit makes a new instance for each test, so each test gets empty storage. This same object
     * is what the Koin Repository writes to, which lets subclasses inspect it.
     */
    val storage = MemoryStorage()

    @Before
    fun startKoinAndBackend() {
        backend = Backend.start()
        // Any Koin context still running is stopped first, because startKoin throws if one is
        // already started.
        stopKoin(); startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(module {
                single<Repository> { backendRepository(backend, storage) }
                single { PodcastManager(get()) }
                viewModel { PodcastBrowserViewModel(get()) }
                // it.get() takes the first parameter passed when the view model is requested. The
                // Repository comes from the graph.
                viewModel { PodcastDetailsViewModel(it.get(), get()) }
                // Four positional creation parameters are required. The fifth is optional:
                // getOrNull yields null when the caller passes only four.
                viewModel { PodcastEpisodeViewModel(it.get(), it.get(), it.get(), it.get(), it.getOrNull(), get()) }
                viewModel { PodcastStartPageViewModel(get()) }
                single<AudioQueueStorage> { SharedPreferenceAudioQueueStorage(get()) }
                single<ArticleAudioDetailsProvider> {
                    // Every article lookup answers ArticleAudioFailure, whatever the issue id or
                    // article id.
                    object : ArticleAudioDetailsProvider {
                        override fun getArticleAudioDetails(issueId: String, articleId: Int) = ArticleAudioFailure
                    }
                }
                single<AudioAnalyticsProvider> {
                    // Both analytics callbacks ignore their arguments, so playback is never
                    // recorded anywhere.
                    object : AudioAnalyticsProvider {
                        override fun onAudioStarted(item: AudioItem, position: Long) = Unit
                        override fun onAudioStopped(item: AudioItem, position: Long, played: Long) = Unit
                    }
                }
            })
        }
    }

    @After
    fun stopKoinAndBackend() {
        stopKoin()
        backend.stop()
    }

    /** Lets the player load the episode's audio as the backend names it. */
    fun audioOf(channelSlug: String, episodeSlug: String) = ShadowMediaPlayer.addMediaInfo(
        DataSource.toDataSource("${backend.baseUrl}media/podcasts/$channelSlug/$episodeSlug.mp3"),
        ShadowMediaPlayer.MediaInfo(60_000, 0),
    )

    /**
     * Makes up to 2000 attempts. Each attempt advances the main looper's clock by 20 ms, returns
     * the first non-null value, and sleeps 5 ms of real time so that work on other threads can
     * progress. That gives at most 40 s of looper time and at least 10 s of real sleep before it
     * fails.
     */
    fun <T : Any> waitFor(what: String, value: () -> T?): T {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            Thread.sleep(5)
        }
        fail("Timed out waiting for $what")
        // fail always throws, so error is never reached. It only gives the function a
        // Nothing-typed end, so the body satisfies the return type T.
        error(what)
    }

    /**
     * Walks every view under the decor view and keeps the Compose roots (ViewRootForTest). Each
     * root is measured and laid out so its semantics reflect the current composition, and each
     * root's unmerged semantics tree is then flattened depth-first. Because the tree is unmerged,
     * each Text node is visited on its own rather than folded into its clickable parent.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun views(view: View): Sequence<View> =
            sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
        fun walk(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap { walk(it) }
        return views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
            .onEach { it.measureAndLayoutForTest() }
            .flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }.toList()
    }

    /**
     * The Text property is a list of AnnotatedStrings. They are joined with joinToString's default
     * ", " separator, and nodes without the property give null.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    /**
     * Texts come in tree order. tap uses this list in its failure message to show what was on
     * screen.
     */
    fun texts(activity: Activity): List<String> = nodes(activity).mapNotNull { it.text() }

    private fun SemanticsNode.subtree(): Sequence<SemanticsNode> = sequenceOf(this) + children.asSequence().flatMap { it.subtree() }

    /** Taps the nth of the innermost clickable nodes that show the text. */
    fun tap(activity: Activity, text: String, nth: Int = 0) {
        // A clickable matches when some node in its subtree, itself included, shows exactly the
        // given text.
        val clickable = nodes(activity).filter { n -> SemanticsActions.OnClick in n.config && n.subtree().any { it.text() == text } }
        // Drops every match that contains another match, compared by semantics id. For example, a
        // clickable card holding a clickable "Play" button matches twice, and only the button is
        // kept.
        val innermost = clickable.filter { n -> clickable.none { it !== n && n.subtree().any { d -> d.id == it.id } } }
        // fail throws, so return fail(...) only satisfies the types. The message lists all
        // on-screen texts.
        val node = innermost.getOrNull(nth) ?: return fail("No clickable \"$text\" in ${texts(activity)}")
        // The OnClick action is invoked directly rather than through a touch event, so no hit
        // testing takes part.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Advances the main looper by 100 ms so that work posted by the click runs before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
