/*
 * Builds the full player from its layout and turns button taps, seek drags, queue taps and queue
 * swipes into calls on listener fields that the owner assigns. update then copies a model into the
 * labels, buttons, seek bar and queue. The isTrackingSeek flag is shared between the seek bar
 * callbacks and update, so a drag in progress is not overwritten by incoming positions.
 */
package se.synenia.media.reader.audio

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import se.synenia.media.reader.R
import se.synenia.media.reader.activity.AudioQueueAdapter
import unnamed.PlaybackState

/** The full player: title, position, controls and the queue, whose items are played by a tap and removed by a swipe. */
class AudioMaxiPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Every listener starts as a no-op, so a control does nothing until AudioPlayerView assigns
     * it. Each click lambda reads the field at click time, so later reassignments take effect
     * without rebinding.
     */
    var closeListener: () -> Unit = {}
    var controlListener: () -> Unit = {}
    var skipBackListener: () -> Unit = {}
    var skipForwardListener: () -> Unit = {}
    var nextListener: () -> Unit = {}
    var previousListener: () -> Unit = {}
    var clearQueueListener: () -> Unit = {}
    var seekListener: (Long) -> Unit = {}
    var queueItemSwipedListener: (Long) -> Unit = {}
    var queueItemClickedListener: (Long) -> Unit = {}

    private val title: TextView
    private val subtitle: TextView
    private val seekBar: SeekBar
    private val positionLabel: TextView
    private val durationLabel: TextView
    private val controlButton: ImageButton
    private val nextButton: View
    private val previousButton: View
    private val emptyQueueLabel: View
    /**
     * The adapter is handed a lambda rather than the listener itself, so a
     * queueItemClickedListener assigned after construction is still the one called.
     */
    private val queueAdapter = AudioQueueAdapter { queueItemClickedListener(it) }
    /**
     * True from touch-down to release on the seek bar; update skips the position while it is set.
     */
    private var isTrackingSeek = false

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_audio_maxi_player, this, true)
        title = requireViewById(R.id.audio_maxi_title)
        subtitle = requireViewById(R.id.audio_maxi_subtitle)
        seekBar = requireViewById(R.id.audio_maxi_seek_bar)
        positionLabel = requireViewById(R.id.audio_maxi_position)
        durationLabel = requireViewById(R.id.audio_maxi_duration)
        controlButton = requireViewById(R.id.audio_maxi_control_button)
        nextButton = requireViewById(R.id.audio_maxi_next_button)
        previousButton = requireViewById(R.id.audio_maxi_previous_button)
        emptyQueueLabel = requireViewById(R.id.audio_queue_empty_label)
        requireViewById<View>(R.id.audio_maxi_close_button).setOnClickListener { closeListener() }
        controlButton.setOnClickListener { controlListener() }
        requireViewById<View>(R.id.audio_maxi_skip_back_button).setOnClickListener { skipBackListener() }
        requireViewById<View>(R.id.audio_maxi_skip_forward_button).setOnClickListener { skipForwardListener() }
        nextButton.setOnClickListener { nextListener() }
        previousButton.setOnClickListener { previousListener() }
        requireViewById<View>(R.id.audio_queue_clear_button).setOnClickListener { clearQueueListener() }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags relabel here; programmatic progress set by update already writes
                // the label itself.
                if (fromUser) positionLabel.text = formatTime(progress.toLong())
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                isTrackingSeek = true
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                isTrackingSeek = false
                // The seek is sent only once, on release, with the final thumb position in
                // milliseconds, rather than on every step of the drag.
                seekListener(bar.progress.toLong())
            }
        })
        val queueList = requireViewById<RecyclerView>(R.id.audio_queue_list)
        queueList.layoutManager = LinearLayoutManager(context)
        queueList.adapter = queueAdapter
        // No drag directions and both horizontal swipe directions: items can be swiped away but
        // not reordered, which is why onMove always returns false.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder) = false

            // The swiped row's adapter item id goes to the listener; the row stays in the list
            // until a later update brings a queue without it.
            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) =
                queueItemSwipedListener(queueAdapter.getItemId(holder.bindingAdapterPosition))
        }).attachToRecyclerView(queueList)
    }

    fun update(model: AudioPlayerView.AudioPlayerModel) {
        title.text = model.title
        subtitle.text = model.subtitle
        // A null color leaves the bar's current background unchanged instead of clearing it.
        model.statusBarColor?.let { requireViewById<View>(R.id.audio_maxi_top_bar).setBackgroundColor(it) }
        controlButton.setImageResource(controlIcon(model.playerState))
        nextButton.isEnabled = model.canSkipToNext
        previousButton.isEnabled = model.canSkipToPrevious
        // The max is set before the progress so a new, longer duration is in place first and the
        // progress is not clamped to an older, smaller max.
        seekBar.max = model.duration.toInt()
        // While the user drags, the incoming position would snap the thumb back, so both the thumb
        // and the label are left to the drag.
        if (!isTrackingSeek) {
            seekBar.progress = model.position.toInt()
            positionLabel.text = formatTime(model.position)
        }
        durationLabel.text = formatTime(model.duration)
        queueAdapter.setItems(model.queue)
        // The empty label appears exactly when the model's queue has no items.
        emptyQueueLabel.isVisible = model.queue.isEmpty()
    }

    companion object {
        /**
         * Loading counts as playing, so the button offers pause while a track is still buffering.
         */
        fun controlIcon(state: PlaybackState): Int =
            if (state == PlaybackState.Playing || state == PlaybackState.Loading) android.R.drawable.ic_media_pause
            else android.R.drawable.ic_media_play

        /**
         * Truncates to whole seconds before formatting, for example 75_500 ms gives 75 s, shown as
         * "01:15".
         */
        private fun formatTime(millis: Long): String = DateUtils.formatElapsedTime(millis / 1000)
    }
}
