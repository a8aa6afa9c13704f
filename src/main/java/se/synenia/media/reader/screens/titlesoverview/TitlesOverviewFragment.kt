/*
 * Shows the titles that have isEnabledInTitlePages set as a list of text rows, and opens a tapped
 * title's page in a child container over the list. When the view is made, the fragment subscribes
 * to TitleManager.observeTitles, filters each emission and maps it to rows before switching to the
 * main thread, then swaps the whole item list and redraws. A row's click hands its title id to
 * launchOpenTitle, which pushes a TitlePageFragment onto the child back stack, and reselecting the
 * tab pops that stack back to the list.
 */
package se.synenia.media.reader.screens.titlesoverview

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.koin.java.KoinJavaComponent
import se.synenia.media.reader.R
import se.synenia.media.reader.reporting.Analytics
import se.synenia.media.reader.screens.startpage.ReselectableTab
import se.synenia.media.reader.screens.titlepage.TitlePageFragment
import se.synenia.media.reader.titlemanager.TitleManager

/** A row of the titles overview: one title. */
data class TitlesOverviewItem(val titleId: Int, val name: String?)

class TitlesOverviewItemViewHolder(itemView: TextView, private val onClick: (Int) -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    companion object {
        @JvmStatic
        fun bindItem(holder: TitlesOverviewItemViewHolder, item: TitlesOverviewItem) {
            (holder.itemView as TextView).text = item.name
            // Set on every bind, since a recycled holder may now show another title; the listener
            // captures this item's id.
            holder.itemView.setOnClickListener { holder.onClick(item.titleId) }
        }
    }
}

/** The titles tab: the titles that have title pages; a tap opens the title's page over the list. */
class TitlesOverviewFragment : Fragment(R.layout.fragment_titles_overview), ReselectableTab {
    private val titleManager: TitleManager = KoinJavaComponent.get(TitleManager::class.java)
    private var items: List<TitlesOverviewItem> = emptyList()

    private val adapter = object : RecyclerView.Adapter<TitlesOverviewItemViewHolder>() {
        // The row layout's root must be a TextView, or the cast throws.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TitlesOverviewItemViewHolder(
            layoutInflater.inflate(R.layout.listitem_user_title, parent, false) as TextView, ::launchOpenTitle,
        )

        override fun onBindViewHolder(holder: TitlesOverviewItemViewHolder, position: Int) =
            TitlesOverviewItemViewHolder.bindItem(holder, items[position])

        override fun getItemCount() = items.size
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.titles_overview_list)?.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        titleManager.observeTitles()
            .map { titles -> titles.filter { it.isEnabledInTitlePages }.map { TitlesOverviewItem(it.id, it.name) } }
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner)))
            .subscribe {
                items = it
                // There are no stable ids or diffing, so each emission rebinds every row.
                adapter.notifyDataSetChanged()
            }
    }

    override fun onResume() {
        super.onResume()
        Analytics.sendTitlesOverviewOpen()
    }

    /** Shows the title's page over the list. */
    fun launchOpenTitle(titleId: Int) {
        Analytics.sendTitleOpen(titleId)
        childFragmentManager.beginTransaction()
            .replace(R.id.title_page_container, TitlePageFragment.newInstance(titleId))
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /** Back to the list. */
    override fun onReselected() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so all opened title pages
        // close at once; an empty stack is left as it is.
        childFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
