/*
 * Shows the covers of the inserts found at one pager position in a centered row, reading the
 * position from the arguments and the items from the view model shared with the activity. Each
 * Loaded state rebuilds the row for the current orientation's mode, and a tap starts
 * ReplicaActivity for that insert within the state's context issue.
 */
package se.synenia.media.reader.replica.screens

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import se.synenia.media.reader.replica.ThumbnailImageLoader
import se.synenia.media.reader.replica.screens.state.ReplicaScreenState
import se.synenia.media.reader.replica.screens.state.getReplicaScreenMode

/** The covers of the inserts at a pager position; a tap opens the insert in the replica reader. */
class ReplicaAttachmentsFragment : Fragment() {
    private val viewModel: ReplicaViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply { gravity = Gravity.CENTER }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast holds because onCreateView returns a LinearLayout.
        val covers = view as LinearLayout
        // Collection follows the view's lifecycle and skips states other than Loaded; a position
        // past the list's end, or one that holds no attachment item, leaves the row as it was.
        viewModel.state.filterIsInstance<ReplicaScreenState.Loaded>().onEach { state ->
            val item = state.replicaItems(requireContext().getReplicaScreenMode())
                .getOrNull(requireArguments().getInt(ARG_POSITION)) as? ReplicaAttachmentItem ?: return@onEach
            // Clears the previous emission's covers, so repeated Loaded states add no duplicates.
            covers.removeAllViews()
            (item.attachments1 + item.attachments2).forEach { insert ->
                covers.addView(ImageView(requireContext()).apply {
                    // With width 0 and weight 1 each cover gets an equal share of the row;
                    // adjustViewBounds lets its height follow the image.
                    adjustViewBounds = true
                    // An insert without a thumbnail still gets an empty cover that can be tapped.
                    insert.thumbnail?.let { ThumbnailImageLoader.loadThumbnail(insert.issueIdentifier, it, this) }
                    setOnClickListener {
                        startActivity(ReplicaActivity.startActivityIntent(requireContext(), state.data.contextIssueId, insert.issueIdentifier))
                    }
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        private const val ARG_POSITION = "position"

        /**
         * Use this factory: onViewCreated calls requireArguments and fails without the position.
         */
        fun newInstance(position: Int) = ReplicaAttachmentsFragment().apply { arguments = bundleOf(ARG_POSITION to position) }
    }
}
