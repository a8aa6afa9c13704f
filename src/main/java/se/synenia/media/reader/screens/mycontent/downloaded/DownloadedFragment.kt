/*
 * Shows downloaded issues in a grid whose column count follows the screen width in dp. Items and
 * the empty-state flag come from `DownloadedViewModel.itemsStream` as `DownloadedState` values.
 * Adapter actions are routed so that delete clicks first ask for confirmation, while all other
 * actions go to the view model. The view binding exists only between `onViewCreated` and
 * `onDestroyView`, and every use outside those methods checks it for null.
 */
package se.synenia.media.reader.screens.mycontent.downloaded

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.koin.androidx.viewmodel.ext.android.viewModel

import se.synenia.media.reader.R
import se.synenia.media.reader.databinding.FragmentDownloadsBinding
import se.synenia.media.reader.fragment.BaseFragment
import se.synenia.media.reader.screens.adapter.GridItemWithPadding
import se.synenia.media.reader.screens.adapter.PreviewItemAnimator
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter
import se.synenia.media.reader.screens.adapter.items.RemovableItem
import se.synenia.media.reader.screens.startpage.adapter.StartPageAdapter
import se.synenia.media.reader.utils.PrenlyDialogBuilder

import autodispose2.AutoDispose
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

class DownloadedFragment : BaseFragment(R.layout.fragment_downloads) {
    /**
     * Null before the view is created and after it is destroyed, so asynchronous callbacks must
     * not dereference it with `!!`.
     */
    private var binding: FragmentDownloadsBinding? = null
    private val viewModel: DownloadedViewModel by viewModel()
    private val adapter = PublicationPreviewAdapter()
    private var layoutManager: GridLayoutManager? = null
    /**
     * Set from outside the fragment; when it is null, scroll events are dropped.
     */
    var onContentScrolledListener: StartPageAdapter.OnStarPageFragmentContentScrolled? = null

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Forwards the absolute vertical scroll offset rather than `dy`, and only while the
            // fragment is resumed.
            val scrolledListener = onContentScrolledListener ?: return
            if (isResumed) {
                scrolledListener.onScrolled(recyclerView.computeVerticalScrollOffset())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentDownloadsBinding.bind(view)
        binding!!.myContentList.addOnScrollListener(onScrollListener)
        binding!!.myContentList.addItemDecoration(GridItemWithPadding())

        //The span is set here and adjusted to screen dimensions in onConfigurationChanged
        val gridLayoutManager = GridLayoutManager(context, spancount)
        // Adapter view types 4, 5 and 6 span the whole row, reading the live span count so they
        // stay full width after a configuration change. Every other type takes one column.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = adapter.getItemViewType(position)
                return if (type == 4 || type == 5 || type == 6) {
                    gridLayoutManager.spanCount
                } else {
                    1
                }
            }
        }

        layoutManager = gridLayoutManager
        binding!!.myContentList.layoutManager = gridLayoutManager
        // Stable IDs let `RecyclerView` match items across `setItems` calls, so
        // `PreviewItemAnimator` can animate changes instead of rebinding everything.
        adapter.setHasStableIds(true)
        binding!!.myContentList.itemAnimator = PreviewItemAnimator()
        binding!!.myContentList.adapter = adapter
    }

    /**
     * Subscriptions are made on each resume and are tied to `lifecycleScopeProvider`, so they end
     * with the lifecycle. Items emitted while the view is gone are skipped by the null check on
     * the binding.
     */
    override fun onResume() {
        super.onResume()
        val itemsStream = viewModel.itemsStream
        val itemsConverter = AutoDispose.autoDisposable<DownloadedState>(lifecycleScopeProvider)
        itemsStream.to(itemsConverter).subscribe(
            object : Consumer<DownloadedState> {
                override fun accept(state: DownloadedState) {
                    binding?.let { updateItems(it, state) }
                }
            },
            Functions.ON_ERROR_MISSING
        )

        val actionStream = adapter.actionStream
        val actionConverter = AutoDispose.autoDisposable<PublicationPreviewAdapter.PublicationPreviewActions>(lifecycleScopeProvider)
        actionStream.to(actionConverter).subscribe(
            object : Consumer<PublicationPreviewAdapter.PublicationPreviewActions> {
                override fun accept(actions: PublicationPreviewAdapter.PublicationPreviewActions) {
                    // Delete clicks are intercepted here so the user confirms in a dialog; the
                    // view model only receives deletions through `deleteItemClicked`.
                    if (actions is PublicationPreviewAdapter.PublicationPreviewActions.DeleteClickAction) {
                        val item = actions.item
                        openRemoveIssueDialog(item)
                    } else {
                        viewModel.handleAction(actions)
                    }
                }
            },
            Functions.ON_ERROR_MISSING
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Recomputes the column count from the new display metrics; the span lookup adapts because
        // it reads `spanCount` on every call.
        layoutManager?.spanCount = spancount
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the scroll listener and drops the binding so the destroyed view is not kept
        // alive by this fragment.
        binding?.myContentList?.removeOnScrollListener(onScrollListener)
        binding = null
    }

    private val spancount: Int
        get() {
            // Without an attached context, the grid defaults to 2 columns.
            val context = context ?: return 2
            val metrics = context.resources.displayMetrics
            val dpWidth = metrics.widthPixels / metrics.density
            // Width in dp is divided into 180 dp columns and truncated. For example, 1080 px at
            // density 3 gives 360 dp and 2 columns, and 1200 dp gives 6 columns.
            return if (dpWidth < 180) 2 else (dpWidth / 180).toInt()
        }

    private fun updateItems(binding: FragmentDownloadsBinding, state: DownloadedState) {
        adapter.setItems(state.items)
        showDownloadsView(binding, state.showDownloads)
    }

    private fun showDownloadsView(binding: FragmentDownloadsBinding, showDownloads: Boolean) {
        // The empty-state view is shown exactly when `showDownloads` is false.
        binding.noDownloadsView.visibility = if (!showDownloads) View.VISIBLE else View.GONE
    }

    /**
     * The confirm button deletes the item and then closes the dialog; the second button only
     * closes it.
     */
    private fun openRemoveIssueDialog(archiveAdapterItem: RemovableItem) {
        PrenlyDialogBuilder(
            requireActivity(),
            getString(se.synenia.media.reader.base.R.string.archive_delete_issue),
            getString(se.synenia.media.reader.base.R.string.archive_delete_issue_sub),
            object : PrenlyDialogBuilder.ButtonPressedListener {
                override fun onButtonPressed(dialog: Dialog) {
                    viewModel.deleteItemClicked(archiveAdapterItem)
                    dialog.dismiss()
                }
            },
            object : PrenlyDialogBuilder.ButtonPressedListener {
                override fun onButtonPressed(dialog: Dialog) {
                    dialog.dismiss()
                }
            }
        )
            .setOkButtonContentDescription(getString(se.synenia.media.reader.base.R.string.ok_delete_download))
            .show()
    }
}
