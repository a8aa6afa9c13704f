package se.synenia.media.reader.reader

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import se.synenia.media.reader.activity.ArticleReaderActivity
import se.synenia.media.reader.thread.Dispatch
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.widget.ReaderTextView
import unnamed.TtsManager
import java.text.BreakIterator

/**
 * Reads the article on screen aloud through TtsManager, a sentence at a time, marking the sentence being read.
 * The paragraphs are the shown ReaderTextViews of the activity's current page; the place is kept across stop and start.
 */
class Reader(private val context: Context) {
    private var paragraphs: List<ReaderTextView> = emptyList()
    private var paragraph = 0
    private var offset = 0
    private var reading = false
    private var selected: Spannable? = null
    private val selection = BackgroundColorSpan(SELECTION_COLOR)

    /** Posted when a link in the text is tapped. */
    class UrlSpanClickedEvent

    fun isReading() = reading

    fun startReading() {
        refreshParagraphs()
        reading = true
        speak()
    }

    fun stopReading() {
        reading = false
        TtsManager.getInstance().stop()
        clearSelection()
    }

    /** Says the current sentence again, so that a new speech rate applies at once. */
    fun resetPos() {
        if (reading) speak()
    }

    fun clearSelection() {
        selected?.removeSpan(selection)
        selected = null
    }

    /** Moves to the sentence holding the character at offset in the paragraph with that index, or opens a link there. */
    fun goToCharacter(paragraphIndex: Int, characterOffset: Int) {
        refreshParagraphs()
        val index = paragraphs.indexOfFirst { it.paragraphIndex == paragraphIndex }
        if (index < 0) return
        (paragraphs[index].text as? Spanned)?.getSpans(characterOffset, characterOffset, URLSpan::class.java)?.firstOrNull()?.let {
            stopReading()
            it.onClick(paragraphs[index])
            EventBus.getDefault().post(UrlSpanClickedEvent())
            return
        }
        val text = paragraphs[index].text.toString()
        paragraph = index
        offset = sentences(text).preceding((characterOffset + 1).coerceIn(0, text.length)).coerceAtLeast(0)
        if (reading) speak()
    }

    /** At the end of the page the article reader turns to the next one and reads on; past the last it stops. */
    private fun speak(turned: Boolean = false) {
        val view = paragraphs.getOrNull(paragraph)
        val activity = context as? ArticleReaderActivity
        if (view == null && activity != null && !turned) {
            activity.autoStep()
            Dispatch.after(PAGE_TURN_MILLIS).main { if (reading) speak(!refreshParagraphs()) }
            return
        }
        if (view == null) {
            if (activity != null) activity.stopPlayback() else stopReading()
            paragraph = 0
            offset = 0
            return
        }
        val text = view.text.toString()
        if (offset >= text.length) {
            paragraph++
            offset = 0
            speak()
            return
        }
        val end = sentences(text).following(offset)
        clearSelection()
        (view.text as? Spannable)?.let {
            it.setSpan(selection, offset, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            selected = it
        }
        TtsManager.getInstance().speak(text.substring(offset, end)) {
            if (reading) {
                offset = end
                speak()
            }
        }
    }

    private fun sentences(text: String): BreakIterator = BreakIterator.getSentenceInstance().apply { setText(text) }

    /** A new page starts from its top; tells whether the page changed. */
    private fun refreshParagraphs(): Boolean {
        val root = (context as? Activity)?.window?.decorView ?: return false
        val found = ArrayList<ReaderTextView>()
        collect(root, root.width, found)
        if (found == paragraphs) return false
        paragraphs = found
        paragraph = 0
        offset = 0
        return true
    }

    /** Pages beside the shown one lie outside the window's width. */
    private fun collect(view: View, width: Int, into: MutableList<ReaderTextView>) {
        if (!view.isShown) return
        if (view is ReaderTextView) {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            if (location[0] >= 0 && (width == 0 || location[0] < width)) into.add(view)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) collect(view.getChildAt(i), width, into)
        }
    }

    private companion object {
        val SELECTION_COLOR = Color.argb(80, 255, 200, 0)
        const val PAGE_TURN_MILLIS = 1000L
    }
}
