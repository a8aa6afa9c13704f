package se.synenia.media.reader.model.articlereader;

import android.text.style.URLSpan;

/** The reader's link span; every link of an article's text is one after applyValues. */
public class PrenlyUrlSpan extends URLSpan {

    public PrenlyUrlSpan(String url) {
        super(url);
    }
}
