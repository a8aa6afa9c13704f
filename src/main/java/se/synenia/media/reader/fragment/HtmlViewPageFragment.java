package se.synenia.media.reader.fragment;

/** A reader page shown as HTML; the reader hides its text settings and TTS controls on it. */
public class HtmlViewPageFragment extends BaseFragment {
}
