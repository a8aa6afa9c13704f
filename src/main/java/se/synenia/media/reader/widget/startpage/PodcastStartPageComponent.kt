/*
 * Lists podcast episodes from an activity-scoped view model and turns row taps into view model
 * calls. create resolves the view model and starts two collectors in the activity's lifecycle
 * scope: one renders every state and one handles side effects. It then asks for the episodes, and
 * reload asks again. render rebuilds all rows from each state and sets the component's progress
 * from its loading flag. onDestroyEntry cancels the collectors and drops the binding, after which
 * render and openEpisode do nothing.
 */
package se.synenia.media.reader.widget.startpage

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import se.synenia.media.reader.R
import se.synenia.media.reader.databinding.StartPageComponentArticlesBinding
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserActivity
import se.synenia.media.reader.screens.podcastepisode.PodcastEpisodeActivity
import se.synenia.media.reader.utils.SnackBarHelper
import se.synenia.media.reader.utils.parsedBackgroundColor
import se.synenia.media.reader.utils.parsedDescriptionTextColor
import se.synenia.media.reader.utils.parsedEpisodeNameTextColor
import se.synenia.media.reader.utils.parsedHeaderTextColor
import se.synenia.media.reader.utils.parsedPodcastEpisodeBackgroundColor
import se.synenia.media.reader.utils.parsedPodcastsLinkTextColor
import se.synenia.media.reader.utils.parsedTextLabelColor
import se.synenia.prenly.domain.model.startpage.PodcastStartPageComponentParams

/**
 * The latest podcast episodes the server picks for this component (by its id): play, pause or queue
 * one, open its page, or open the podcasts.
 */
class PodcastStartPageComponent(private val params: PodcastStartPageComponentParams, private val id: Int) :
    StartPageProgressComponent() {
    /**
     * Null before create and after onDestroyEntry; render and openEpisode both check it.
     */
    private var binding: StartPageComponentArticlesBinding? = null
    private var viewModel: PodcastStartPageViewModel? = null
    /**
     * The collectors started in create. They run in the activity's scope, so only cancelling them
     * in onDestroyEntry stops them when the entry goes away.
     */
    private val jobs = ArrayList<Job>()

    override fun create(context: Context, parent: ViewGroup, view: StartPageView, bundle: Bundle?, pagePrefix: String): View {
        // The cast requires a ComponentActivity; any other context throws here.
        val activity = context as ComponentActivity
        // Reuses the articles component's layout: its header, its description and the container
        // the rows go into.
        val binding = StartPageComponentArticlesBinding.inflate(LayoutInflater.from(context), parent, false).also { binding = it }
        binding.root.background = ColorDrawable(params.parsedBackgroundColor())
        binding.header.show(params.header, params.parsedHeaderTextColor(context))
        binding.description.show(params.description, params.parsedDescriptionTextColor(context))
        // Keyed by the component's id, so that each podcast component of a page keeps its own episodes.
        @OptIn(KoinInternalApi::class)
        val viewModel = resolveViewModel(PodcastStartPageViewModel::class, activity.viewModelStore, "podcast_component_$id",
            activity.defaultViewModelCreationExtras, null, activity.getKoinScope()).also { viewModel = it }
        // A StateFlow hands its current value to a new collector, so the list renders at once and
        // again on every change.
        jobs += activity.lifecycleScope.launch { viewModel.state.collect(::render) }
        jobs += activity.lifecycleScope.launch {
            // ShowError shows its string as a snackbar, and Authenticate starts the login.
            viewModel.sideEffect.collect {
                when (it) {
                    is PodcastStartPageSideEffect.ShowError -> SnackBarHelper.showSnackBar(context.getString(it.textRes))
                    PodcastStartPageSideEffect.Authenticate -> AuthorityFactory.getAuthority().login()
                }
            }
        }
        // Each create starts a load, so a recreated view fetches the episodes again.
        viewModel.loadEpisodes(id)
        return binding.root
    }

    /**
     * Hides the view when the text is null or empty, as the Java components do.
     */
    private fun TextView.show(text: String?, color: Int) {
        this.text = text
        setTextColor(color)
        visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun render(state: PodcastStartPageState) {
        // After onDestroyEntry there is no binding, and a late state is ignored.
        val binding = binding ?: return
        val context = binding.root.context
        // Every state rebuilds all rows, which is how isPlaying changes reach the play labels.
        binding.articles.removeAllViews()
        for (episode in state.episodes) {
            val row = LayoutInflater.from(context).inflate(R.layout.start_page_podcast_row, binding.articles, false)
            row.background = ColorDrawable(params.parsedPodcastEpisodeBackgroundColor())
            ViewCompat.requireViewById<TextView>(row, R.id.episode_channel).show(episode.channelTitle, params.parsedTextLabelColor(context))
            ViewCompat.requireViewById<TextView>(row, R.id.episode_title).show(episode.title, params.parsedEpisodeNameTextColor())
            ViewCompat.requireViewById<TextView>(row, R.id.episode_play).apply {
                // Label and action both follow isPlaying as of this state: a playing episode
                // offers pause, and any other offers play.
                setText(if (episode.isPlaying) R.string.action_pause else R.string.action_play)
                setOnClickListener { if (episode.isPlaying) viewModel?.pauseEpisode(episode) else viewModel?.playEpisode(episode) }
            }
            ViewCompat.requireViewById<View>(row, R.id.episode_queue).setOnClickListener { viewModel?.queueEpisode(episode) }
            // this is the component, so openEpisode reads its binding at tap time.
            row.setOnClickListener { openEpisode(this, episode) }
            binding.articles.addView(row)
        }
        // The link to the podcast browser is appended after the episodes, and only when its text
        // isn't empty.
        if (!params.podcastsLinkText.isNullOrEmpty()) {
            binding.articles.addView(TextView(context).apply {
                show(params.podcastsLinkText, params.parsedPodcastsLinkTextColor(context))
                setOnClickListener { context.startActivity(PodcastBrowserActivity.podcastBrowserIntent(context)) }
            })
        }
        // Unfinished only while loading is true. The initial state has loading false, so it counts
        // as finished until a load begins.
        setFinished(!state.loading)
    }

    override fun onSaveInstanceState(bundle: Bundle, prefix: String) = Unit

    /**
     * Does nothing; the content follows the view model's state instead.
     */
    override fun setupContent() = Unit

    override fun reload() {
        viewModel?.loadEpisodes(id)
    }

    override fun invalidate() = Unit

    override fun onDestroyEntry() {
        jobs.forEach { it.cancel() }
        binding = null
    }

    override fun onDestroyView() = Unit

    override fun hidePlaceholder() = Unit

    override fun shouldAddToScrollView() = true

    companion object {
        @JvmStatic
        fun openEpisode(component: PodcastStartPageComponent, episode: PodcastEpisodeItem): Unit? = component.binding?.root?.context?.let {
            it.startActivity(PodcastEpisodeActivity.podcastEpisodeIntent(it, episode.channelSlug, episode.channelTitle.orEmpty(), episode.imageUrl.orEmpty(), episode.id, episode.title))
        }
    }
}
