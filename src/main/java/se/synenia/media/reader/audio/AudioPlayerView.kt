/*
 * Holds a mini bar and the full player in one frame and switches between them. expand shows the
 * full player and stretches the frame to its parent's height, while collapse restores the bar and
 * wraps its content. Model updates go to both parts. The listener setters forward to the full
 * player, and the control button also goes to the bar, so one action serves both. The whole view
 * slides in and out vertically, and the bar alone slides away as content scrolls down.
 */
package se.synenia.media.reader.audio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import se.synenia.media.reader.R
import unnamed.PlaybackState
import unnamed.QueueItem

/** The audio player: a mini bar that opens the full (maxi) player with its controls and queue. */
class AudioPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** What the player shows; positions in milliseconds. */
    data class AudioPlayerModel(
        val playerState: PlaybackState,
        val title: String,
        val subtitle: String,
        val position: Long,
        val duration: Long,
        val queue: List<QueueItem>,
        val canSkipToNext: Boolean,
        val canSkipToPrevious: Boolean,
        val statusBarColor: Int?,
    )

    private val mini: ViewGroup
    private val miniTitle: TextView
    private val miniSubtitle: TextView
    private val miniControl: ImageButton
    private val maxi: AudioMaxiPlayerView
    /**
     * The last offset seen by onContentScrolled; scroll direction is derived from the change
     * against it.
     */
    private var lastScrollOffset = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.view_audio_player, this, true)
        mini = requireViewById(R.id.audio_mini_player)
        miniTitle = requireViewById(R.id.audio_mini_title)
        miniSubtitle = requireViewById(R.id.audio_mini_subtitle)
        miniControl = requireViewById(R.id.audio_mini_control_button)
        maxi = requireViewById(R.id.audio_maxi_player)
        mini.setOnClickListener { expand() }
        // The default close action only collapses; setAudioPlayerMaxiCloseClickListener replaces
        // it, after which collapsing is up to that listener.
        maxi.closeListener = { collapse() }
    }

    /**
     * Expansion is read from the full player's visibility, not kept in a separate flag.
     */
    val isExpanded: Boolean get() = maxi.isVisible

    fun updatePlayerModel(model: AudioPlayerModel) {
        miniTitle.text = model.title
        miniSubtitle.text = model.subtitle
        miniControl.setImageResource(AudioMaxiPlayerView.controlIcon(model.playerState))
        maxi.update(model)
    }

    fun expand() {
        maxi.isVisible = true
        mini.isVisible = false
        // Reassigning the params makes the parent lay the view out again. Without params, for
        // example before the view is attached, the height change is skipped.
        layoutParams = layoutParams?.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
    }

    fun collapse() {
        maxi.isVisible = false
        mini.isVisible = true
        layoutParams = layoutParams?.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
    }

    /** Closes the maxi player; false when it was not open. */
    fun onBackPressed(): Boolean {
        if (!isExpanded) return false
        collapse()
        return true
    }

    fun animateAppear() {
        // Returns early when the view is already visible and in place, so a repeated call does not
        // restart the slide.
        if (isVisible && translationY == 0f) return
        isVisible = true
        // Starts one full height below its resting spot and slides up to zero.
        translationY = height.toFloat()
        animate().translationY(0f).setDuration(ANIMATION_MILLIS).withEndAction(null).start()
    }

    fun animateHide() {
        if (!isVisible) return
        // Slides down by its own height, and only hides the view once the slide has ended.
        animate().translationY(height.toFloat()).setDuration(ANIMATION_MILLIS).withEndAction { isVisible = false }.start()
    }

    /** Slides the mini bar out while the content scrolls down and back while it scrolls up. */
    fun onContentScrolled(offset: Int) {
        // Recorded before the early return, so the baseline stays current even while expanded or
        // idle.
        val delta = offset - lastScrollOffset
        lastScrollOffset = offset
        if (isExpanded || delta == 0) return
        // A downward scroll, for example an offset going from 100 to 160, slides the bar out by
        // its height; a scroll from 160 to 120 brings it back.
        mini.animate().translationY(if (delta > 0) mini.height.toFloat() else 0f).setDuration(ANIMATION_MILLIS).start()
    }

    fun applyThemeColor(backgroundColorRes: Int, foregroundColorRes: Int) {
        val foreground = ContextCompat.getColor(context, foregroundColorRes)
        mini.setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes))
        miniTitle.setTextColor(foreground)
        miniSubtitle.setTextColor(foreground)
        miniControl.setColorFilter(foreground)
    }

    fun setOnControlButtonClickListener(listener: () -> Unit) {
        miniControl.setOnClickListener { listener() }
        // The same listener serves the bar's button and the full player's button.
        maxi.controlListener = listener
    }

    fun setAudioPlayerMaxiCloseClickListener(listener: () -> Unit) {
        // Overrides the collapse action set in init.
        maxi.closeListener = listener
    }

    fun setOnSkipBackClicked(listener: () -> Unit) {
        maxi.skipBackListener = listener
    }

    fun setOnSkipForwardClicked(listener: () -> Unit) {
        maxi.skipForwardListener = listener
    }

    fun setOnNextClicked(listener: () -> Unit) {
        maxi.nextListener = listener
    }

    fun setOnPreviousClicked(listener: () -> Unit) {
        maxi.previousListener = listener
    }

    fun setOnSeekToListener(listener: (Long) -> Unit) {
        maxi.seekListener = listener
    }

    fun setOnQueueItemSwipedToDismissListener(listener: (Long) -> Unit) {
        maxi.queueItemSwipedListener = listener
    }

    fun setOnClearQueueItemsClickedListener(listener: () -> Unit) {
        maxi.clearQueueListener = listener
    }

    fun setOnQueueItemClickedListener(listener: (Long) -> Unit) {
        maxi.queueItemClickedListener = listener
    }

    private companion object {
        /**
         * Used as the duration of every slide in this view, in milliseconds.
         */
        const val ANIMATION_MILLIS = 250L
    }
}
