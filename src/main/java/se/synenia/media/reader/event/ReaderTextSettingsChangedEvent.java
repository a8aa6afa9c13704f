package se.synenia.media.reader.event;

import se.synenia.media.reader.model.ReaderSettingsValues;

/** The reader's text settings changed: the open readers redraw with these values. */
public class ReaderTextSettingsChangedEvent {
    public final ReaderSettingsValues values;

    public ReaderTextSettingsChangedEvent(ReaderSettingsValues values) {
        this.values = values;
    }
}
