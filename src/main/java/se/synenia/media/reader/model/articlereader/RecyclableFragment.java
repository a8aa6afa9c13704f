package se.synenia.media.reader.model.articlereader;

/** A document fragment that frees its heavy resources when its page goes away and reloads them when it returns. */
public interface RecyclableFragment {
    void recycle();

    void restore();
}
