/*
 * A side panel view that slides an article list in from the left by moving the container's
 * translationX between minus its width (hidden) and zero (shown). Every animation frame and every
 * width change goes through setArticleListTranslation, which also fades the touch guard and hides
 * both views when a move ends mostly closed. List contents and selection come from the view
 * model's ArticleListState through listState, and colors come from reader settings. binding is
 * only assigned in onFinishInflate, so the other public methods must not run before inflation has
 * finished.
 */
package se.synenia.media.reader.screens.articlereader

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import se.synenia.media.reader.activity.ArticleListAdapter
import se.synenia.media.reader.base.R
import se.synenia.media.reader.base.ui.font.PrenlyFont
import se.synenia.media.reader.databinding.ViewArticleListBinding
import se.synenia.media.reader.model.DisplayMode
import se.synenia.media.reader.model.ReaderSettingsValues
import se.synenia.media.reader.utils.AnimatedValue

class ArticleList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ConstraintLayout(context, attrs) {

    lateinit var binding: ViewArticleListBinding
    private val articlesListAdapter = ArticleListAdapter(context)
    /**
     * Each intermediate frame passes end=false, which may make the views visible; only the final
     * value passes end=true, which may hide them.
     */
    private val articleListAnimator: AnimatedValue = object: AnimatedValue() {
        override fun onValueUpdated(value: Float) {
            setArticleListTranslation(value, false)
        }
        override fun onEnd(value: Float) {
            setArticleListTranslation(value, true)
        }
    }

    /**
     * The first segment goes from start to start, so the offset is held for one 0.3 duration
     * before the 0.3 slide to minus the full width begins.
     */
    private fun animateClosingListWithTheDelay() {
        val start = binding.articleListContainer.translationX.toDouble()
        val end = binding.articleListContainer.width.toDouble()
        articleListAnimator.from(start)
            .to(start, 0.3)
            .to(-end, 0.3)
            .animate()
    }

    /**
     * Only acts when the layout manager is a LinearLayoutManager, which onFinishInflate installs.
     */
    private fun makeItemAtPositionVisibleInTheMiddleOfTheRV(newSelectionIndex: Int) {
        val lm = binding.list.layoutManager
        if (lm is LinearLayoutManager) {
            // Make sure the item's position is visible in the middle of the list
            val firstVisibleIndex = lm.findFirstCompletelyVisibleItemPosition()
            // The first index counts only fully visible rows while the last also counts partly
            // visible ones, so the visible count can be off by one.
            val lastVisibleIndex = lm.findLastVisibleItemPosition()
            val numOfVisibleItems = lastVisibleIndex - firstVisibleIndex
            // Example: 10 visible items and selection 25 scrolls to 20, leaving the selection near
            // the middle; a negative result is clamped to the first position.
            val scrollToPosition = (newSelectionIndex - (numOfVisibleItems / 2)).coerceAtLeast(0)
            lm.scrollToPositionWithOffset(scrollToPosition, 0)
        }
    }

    /**
     * Starting from the current offset lets an opening reverse a close that is still running,
     * ending at 0, which is fully open.
     */
    fun displayList() {
        articleListAnimator.from(binding.articleListContainer.translationX.toDouble())
            .to(0.0, 0.3)
            .animate()
    }

    /**
     * Closes without the hold used by the close button, and with a shorter 0.2 duration.
     */
    fun hideArticleList() {
        articleListAnimator.from(binding.articleListContainer.translationX.toDouble())
            .to(-binding.articleListContainer.width.toDouble(), 0.2)
            .animate()
    }

    fun isOpen(): Boolean {
        // Open means at least half the width is on screen: with width 400, translationX -150 gives
        // 250 >= 200 (open) and -250 gives 150 < 200 (closed).
        return (binding.articleListContainer.translationX + binding.articleListContainer.width) >= (binding.articleListContainer.width * 0.5f)
    }

    /**
     * Items are always replaced with a forced update. Selection changes only when both indices are
     * valid, so the initial state with -1 indices never scrolls.
     */
    fun listState(articleListState: ArticleReaderViewModel.ArticleListState) {
        articlesListAdapter.setItems(items = articleListState.items, forceUpdate = true)
        val newSelection = articleListState.newSelectedIndex
        if (articleListState.previouslySelectedIndex > -1 && newSelection > -1) {
            articlesListAdapter.setSelectedItemIndex(
                newSelection,
                articleListState.previouslySelectedIndex
            )
            // Skipping the scroll when the selection did not move keeps a re-emitted selection
            // from jumping the list.
            if (articleListState.previouslySelectedIndex != newSelection) {
                makeItemAtPositionVisibleInTheMiddleOfTheRV(newSelection)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflate
        binding = ViewArticleListBinding.inflate(LayoutInflater.from(context), this)

        // List
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = articlesListAdapter
        binding.articleListCloseButton.setOnClickListener {
            animateClosingListWithTheDelay()
        }
        // Tapping the dimmed area outside the panel closes it the same delayed way as the close
        // button.
        binding.articleListTouchGuard.setOnClickListener {
            animateClosingListWithTheDelay()
        }
        // Do nothing (swallow input so it dosen't affect below views)
        binding.articleListHeading.setOnClickListener { }
        // On every width change, including the first layout from width 0, the panel snaps to the
        // closed offset with end=true, so a resize while open also closes it.
        binding.articleListContainer.addOnLayoutChangeListener(object: OnLayoutChangeListener {
            private var prevWidth = 0
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                val width = right - left
                if (width != prevWidth) {
                    setArticleListTranslation(-width.toFloat(), true)
                    prevWidth = width
                }
            }
        })

        // UI Font
        val uiFont = PrenlyFont.getDefaultFont(context)
        // UI Text
        binding.articleListHeader.apply {
            setText(R.string.article_list_header)
            typeface = uiFont
        }
    }

    /**
     * Every row's colors may change, so the whole adapter is redrawn rather than single items.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setColorsForReaderSettings(values: ReaderSettingsValues) {
        articlesListAdapter.setRenderSettingsValues(values)
        articlesListAdapter.notifyDataSetChanged()
        // Container etc
        binding.articleListHeading.setBackgroundColor(
            values.displayMode.getColor(DisplayMode.ColorType.barBackgroundColor, context))
        val foregroundColor = values.displayMode.getColor(DisplayMode.ColorType.foregroundColor, context)
        binding.articleListHeader.setTextColor(foregroundColor)
        binding.articleListCloseButton.setColorFilter(foregroundColor)
        binding.articleListContainer.setBackgroundColor(
            values.displayMode.getColor(DisplayMode.ColorType.backgroundColor, context))
    }

    /**
     * alpha is 1 - x / -width: x 0 gives 1, x -width gives 0, and with width 400, x -300 gives
     * 0.25.
     */
    fun setArticleListTranslation(x: Float, end: Boolean) {
        binding.articleListContainer.translationX = x
        val alpha = 1f - (x / -binding.articleListContainer.width)
        if (end) {
            // This matches the half-width threshold in isOpen; a move ending at or above 0.5
            // leaves visibility unchanged.
            if (alpha < 0.5f) {
                binding.articleListTouchGuard.visibility = View.GONE
                binding.articleListContainer.visibility = View.GONE
            }
        } else if (alpha > 0 && binding.articleListTouchGuard.visibility != View.VISIBLE) {
            binding.articleListTouchGuard.visibility = View.VISIBLE
            binding.articleListContainer.visibility = View.VISIBLE
        }
        binding.articleListTouchGuard.alpha = alpha
    }
}
