/*
 * Abstract base for one piece of article content that can produce a view and visit its text views.
 * Subclasses supply getView and forEachTextView, and the base builds on that traversal to apply
 * reader settings, clear selections, concatenate text, initialise text views against a Reader and
 * set vertical margins. applyValues also rewrites typeface and link spans and records every link
 * span with its offsets in a per-fragment map. Each fragment keeps an original paragraph index and
 * a current one; both start equal and change only through their setters.
 */
package se.synenia.media.reader.model.articlereader;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.synenia.media.reader.dialog.CustomTypefaceSpan;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderParagraphStyle;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.widget.ReaderTextView;

public abstract class DocumentFragment {

    protected boolean heading;
    protected boolean byline;
    protected boolean vignette;
    protected boolean readable = true;

    /**
     * Filled by applyValues: each link span maps to the {start, end} offsets read from the
     * spannable in that pass. Entries are added, never removed, so repeated applyValues calls
     * accumulate entries.
     */
    private final Map<URLSpan, int[]> urlSpans = new HashMap<>();
    private int originalParagraphIndex;
    private int paragraphIndex;

    public DocumentFragment() {
        this(0);
    }

    /**
     * Both indices start from the same value; setParagraphIndex can later move the current one
     * away from the original.
     */
    public DocumentFragment(int originalParagraphIndex) {
        this.originalParagraphIndex = originalParagraphIndex;
        this.paragraphIndex = originalParagraphIndex;
    }

    public abstract View getView(Context context);

    /**
     * Applies the settings with no follow-up callback.
     */
    public void applyValues(Context context, ReaderSettingsValues values) {
        applyValues(context, values, null);
    }

    public void applyValues(Context context, final ReaderSettingsValues values, final OnTextViewCallback callback) {
        forEachTextView(context, new OnTextViewCallback() {
            @Override
            public void onTextView(int paragraphIndex, Spanned spanned, ReaderParagraphStyle paragraphStyle, ReaderTextView textView) {
                // The paragraph style is applied first, then the foreground colour of the chosen
                // display mode overrides the text colour.
                paragraphStyle.apply(textView, values);
                textView.setTextColor(values.getDisplayMode().getColor(DisplayMode.ColorType.foregroundColor, textView.getContext()));
                // Spans are rewritten on a copy so that the Spanned handed in by forEachTextView
                // is left unchanged.
                SpannableStringBuilder spannable = new SpannableStringBuilder(spanned);
                int start, end, flags;
                for (Object span : spannable.getSpans(0, spannable.length(), Object.class)) {
                    start = spannable.getSpanStart(span);
                    end = spannable.getSpanEnd(span);
                    flags = spannable.getSpanFlags(span);

                    // Typeface spans are replaced with new ones built from the settings' typeface,
                    // keeping their original range and flags.
                    if (span instanceof CustomTypefaceSpan) {
                        spannable.setSpan(new CustomTypefaceSpan(values.getTypeface()), start, end, flags);
                    } else if (span instanceof URLSpan) {
                        URLSpan urlSpan = (URLSpan) span;

                        // Every link ends up as a PrenlyUrlSpan before it is recorded, so the
                        // map's keys are always that type.
                        if (!(urlSpan instanceof PrenlyUrlSpan)) {
                            // Some URLSpans might not use the custom implementation PrenlyUrlSpan so
                            // wrap them into a PrenlyUrlSpan.
                            spannable.removeSpan(urlSpan);
                            urlSpan = new PrenlyUrlSpan(urlSpan.getURL());
                            spannable.setSpan(urlSpan, start, end, flags);
                        }

                        urlSpansOf(DocumentFragment.this).put(urlSpan, new int[]{start, end});
                    }
                }
                // SpannableStringBuilder.delete edits in place, so trimming also changes the
                // spannable that is passed to the callback below.
                textView.setSpanned(trimFragmentSpannable(DocumentFragment.this, spannable));

                // The optional callback runs after the text view has its trimmed text, once per
                // visited text view.
                if (callback != null) {
                    callback.onTextView(paragraphIndex, spannable, paragraphStyle, textView);
                }
            }
        });
    }

    public void clearSelection(Context context) {
        forEachTextView(context, new OnTextViewCallback() {
            @Override
            public void onTextView(int paragraphIndex, Spanned spanned, ReaderParagraphStyle paragraphStyle, ReaderTextView textView) {
                textView.clearSelection();
            }
        });
    }

    /**
     * Collects each text view's original Spanned in traversal order and joins them with no
     * separator between parts.
     */
    public SpannableStringBuilder getConcatenatedText(Context context) {
        final List<Spanned> spannedTexts = new ArrayList<>();
        forEachTextView(context, new OnTextViewCallback() {
            @Override
            public void onTextView(int paragraphIndex, Spanned spanned, ReaderParagraphStyle paragraphStyle, ReaderTextView textView) {
                spannedTexts.add(spanned);
            }
        });
        // If no text views are visited, concat returns an empty sequence and the result is an
        // empty builder.
        CharSequence rawText = TextUtils.concat(spannedTexts.toArray(new Spanned[spannedTexts.size()]));
        return new SpannableStringBuilder(rawText);
    }

    /**
     * Lets subclasses report views that take part in margin handling; containers may report none.
     */
    public abstract void forEachMarginView(Context context, OnMarginViewCallback callback);

    /**
     * Core traversal: subclasses call the callback once per text view with its paragraph index,
     * source text and style. All the base operations depend on it.
     */
    public abstract void forEachTextView(Context context, OnTextViewCallback callback);

    public int getOriginalParagraphIndex() {
        return originalParagraphIndex;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public Map<URLSpan, int[]> getUrlSpans() {
        return urlSpans;
    }

    /**
     * Binds every text view to the given Reader.
     */
    public void initTextViews(Context context, final Reader reader) {
        forEachTextView(context, new OnTextViewCallback() {
            @Override
            public void onTextView(int paragraphIndex, Spanned spanned, ReaderParagraphStyle paragraphStyle, ReaderTextView textView) {
                textView.init(reader);
            }
        });
    }

    public boolean isByline() {
        return byline;
    }

    public boolean isHeading() {
        return heading;
    }

    public boolean isReadable() {
        return readable;
    }

    public boolean isVignette() {
        return vignette;
    }

    public void setOriginalParagraphIndex(int originalParagraphIndex) {
        this.originalParagraphIndex = originalParagraphIndex;
    }

    public void setParagraphIndex(int paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
    }

    /**
     * Only the top and bottom margins change; left and right margins are kept. Text views whose
     * layout params carry no margins are skipped.
     */
    public void setParagraphSpacing(Context context, final int topSpacing, final int bottomSpacing) {
        forEachTextView(context, new OnTextViewCallback() {
            @Override
            public void onTextView(int paragraphIndex, Spanned spanned, ReaderParagraphStyle paragraphStyle, ReaderTextView textView) {
                ViewGroup.LayoutParams rawParams = textView.getLayoutParams();

                if (rawParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rawParams;
                    params.setMargins(params.leftMargin, topSpacing, params.rightMargin, bottomSpacing);
                    textView.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Static accessors that reach the enclosing fragment's state from inside the anonymous
     * callback.
     */
    private static Map urlSpansOf(DocumentFragment docFragment) {
        return docFragment.urlSpans;
    }

    private static SpannableStringBuilder trimFragmentSpannable(DocumentFragment docFragment,
                                                                SpannableStringBuilder ssb) {
        return docFragment.trimSpannable(ssb);
    }

    /**
     * Strips leading and trailing whitespace in place. Example "  ab " (length 5): start becomes 2
     * and end becomes 3, end is rebased to 1, deleting [0,2) gives "ab ", and deleting [2,3) gives
     * "ab".
     */
    private SpannableStringBuilder trimSpannable(SpannableStringBuilder ssb) {
        String ssbString = ssb.toString();
        int start = 0;
        // end starts at the last character index; for an empty string it is -1.
        int end = ssbString.length() - 1;

        while(start < ssbString.length() && Character.isWhitespace(ssbString.charAt(start))) {
            ++start;
        }

        // For text that is all whitespace, start reaches the length and end reaches -1.
        while(end >= 0 && Character.isWhitespace(ssbString.charAt(end))) {
            --end;
        }
        // Rebases end to the index it will have once the leading whitespace is deleted.
        end = end - start;
        ssb = ssb.delete(0, start);
        // In the all-whitespace case end+1 is negative, so this step is skipped; the first delete
        // has already emptied the builder.
        if(end + 1 >= 0) {
            ssb = ssb.delete(end + 1, ssb.length());
        }
        return ssb;
    }
}
