/*
 * Wraps one paragraph's Spanned text and style, and sets the base fragment's heading, byline and
 * vignette flags from the style at construction. getView builds the text view lazily and reuses it
 * afterwards, so both visitor methods hand out the same view for the fragment's whole life.
 */
package se.synenia.media.reader.model.articlereader;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;

import se.synenia.media.reader.model.ReaderParagraphStyle;
import se.synenia.media.reader.widget.ReaderTextView;

/** One paragraph of article text in a paragraph style, shown in a ReaderTextView built on first use. */
public class FragmentParagraph extends DocumentFragment {

    private final Spanned text;
    private final ReaderParagraphStyle style;
    private ReaderTextView textView = null;

    public FragmentParagraph(Spanned text, ReaderParagraphStyle style, int paragraphIndex) {
        super(paragraphIndex);
        this.text = text;
        this.style = style;
        // Any style whose enum name starts with HEADLINE counts as a heading, so a new HEADLINE
        // style needs no change here.
        this.heading = style.name().startsWith("HEADLINE");
        this.byline = style == ReaderParagraphStyle.BYLINE;
        this.vignette = style == ReaderParagraphStyle.VIGNETTE;
    }

    public Spanned getText() {
        return text;
    }

    @Override
    public View getView(Context context) {
        // The first caller's context builds the view; later calls ignore their context and return
        // the cached one.
        if (textView == null) {
            textView = new ReaderTextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setSpanned(text);
        }
        return textView;
    }

    @Override
    public void forEachMarginView(Context context, OnMarginViewCallback callback) {
        callback.onView(getParagraphIndex(), getView(context));
    }

    @Override
    public void forEachTextView(Context context, OnTextViewCallback callback) {
        // Called only for its side effect: textView must exist before the paragraph index is set
        // on it.
        getView(context);
        textView.setParagraphIndex(getParagraphIndex());
        callback.onTextView(getParagraphIndex(), text, style, textView);
    }
}
