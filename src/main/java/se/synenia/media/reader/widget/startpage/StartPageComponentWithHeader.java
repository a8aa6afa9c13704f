package se.synenia.media.reader.widget.startpage;

/** A start page component with a header text that can be set after it is made. */
public interface StartPageComponentWithHeader {
    void setHeaderText(String text);
}
