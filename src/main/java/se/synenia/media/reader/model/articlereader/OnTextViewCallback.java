package se.synenia.media.reader.model.articlereader;

import android.text.Spanned;

import se.synenia.media.reader.model.ReaderParagraphStyle;
import se.synenia.media.reader.widget.ReaderTextView;

/** Visits one text view of a document fragment with its paragraph index, source text and style. */
public interface OnTextViewCallback {
    void onTextView(int paragraphIndex, Spanned spanned, ReaderParagraphStyle paragraphStyle, ReaderTextView textView);
}
