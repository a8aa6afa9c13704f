/*
 * Shows one title's page with plain views driven by the view model's Orbit state and side-effect
 * flows. The title is read from TitleCache by the id in the arguments and handed to the view model
 * as its parameter, so the fragment must be created through newInstance. Clicks only call the view
 * model. Each state emission rewrites the name and the favourite label and rebuilds the whole
 * issue list, and an error side effect shows a snackbar.
 */
package se.synenia.media.reader.screens.titlepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import se.synenia.media.reader.R
import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.utils.SnackBarHelper

/** A title's page in the titles tab: its name, the favourite toggle and its issues, more on demand. */
class TitlePageFragment : Fragment(R.layout.fragment_title_page) {
    /**
     * requireArguments throws when the fragment was created without newInstance's arguments.
     */
    private val viewModel: TitlePageViewModel by viewModel { parametersOf(TitleCache.getTitle(requireArguments().getInt(ARG_TITLE_ID))) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val name = ViewCompat.requireViewById<TextView>(view, R.id.title_name)
        val favorite = ViewCompat.requireViewById<Button>(view, R.id.title_favorite)
        val issues = ViewCompat.requireViewById<LinearLayout>(view, R.id.title_issues)
        val loadMore = ViewCompat.requireViewById<Button>(view, R.id.title_load_more)
        favorite.setOnClickListener { viewModel.toggleFavorite() }
        loadMore.setOnClickListener { viewModel.pageLoad(false) }
        // Collection is tied to the view's lifecycle, so it stops when the view is destroyed and
        // restarts from the current state with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.container.stateFlow.collect { state ->
                name.text = state.title.name
                favorite.setText(if (state.isFavorite) R.string.remove_favorite else R.string.add_favorite)
                // Every row is rebuilt on each state. After a second page of 20 loads, for
                // example, all 40 rows are inflated again.
                issues.removeAllViews()
                for (issue in state.issues) {
                    // The row layout's root must be a TextView for this cast; it is inflated
                    // without attaching and then added by hand.
                    val row = layoutInflater.inflate(R.layout.listitem_user_title, issues, false) as TextView
                    row.text = issue.name
                    row.setOnClickListener { viewModel.openIssue(issue) }
                    issues.addView(row)
                }
                // With 20 of 45 issues loaded the button shows, and at 45 of 45 it hides. Before
                // the first load both counts are 0, so it starts hidden.
                loadMore.visibility = if (state.issues.size < state.totalIssues) View.VISIBLE else View.GONE
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.container.sideEffectFlow.collect {
                // Only ShowError is handled, and it shows a generic message instead of the error's
                // own text.
                if (it is TitlePageSideEffect.ShowError) SnackBarHelper.showSnackBar(getString(se.synenia.media.reader.base.R.string.an_error_occurred))
            }
        }
    }

    companion object {
        private const val ARG_TITLE_ID = "title_id"

        /**
         * The id lives in the arguments, so a recreated fragment can still find its title.
         */
        fun newInstance(titleId: Int) = TitlePageFragment().apply { arguments = Bundle().apply { putInt(ARG_TITLE_ID, titleId) } }
    }
}
