package se.synenia.media.reader.widget.startpage;

/** A start page component's loading progressed (it may have finished). */
public class ComponentProgressEvent {
    public final StartPageProgressComponent component;

    public ComponentProgressEvent(StartPageProgressComponent component) {
        this.component = component;
    }
}
