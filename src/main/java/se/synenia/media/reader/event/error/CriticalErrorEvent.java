package se.synenia.media.reader.event.error;

/** A failure the reader can't go on after; the sender is the class that failed, the reason its own code. */
public class CriticalErrorEvent {
    public final Class<?> mSender;
    public final Object mReason;

    public CriticalErrorEvent(Class<?> sender, Object reason) {
        mSender = sender;
        mReason = reason;
    }
}
