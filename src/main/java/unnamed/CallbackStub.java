/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.IMediaControllerCallback;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import java.util.List;

/* The session binder callback of a controller callback: posts each event to the callback. */
public class CallbackStub extends IMediaControllerCallback.Stub {
    /**
     * Receives every event this stub gets from the session; each callback below only posts to it,
     * with a fixed int code naming the event kind.
     */
    public final ControllerCallback callback;

    public CallbackStub(ControllerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(String event, Bundle extras) {
        // Code 1 carries the event name with its extras; this is the only callback here that fills
        // the third argument, the rest pass null there.
        callback.postEvent(1, event, extras);
    }

    @Override
    public void onSessionDestroyed() {
        // Code 8 has no payload, like code 13 for session ready.
        callback.postEvent(8, null, null);
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        callback.postEvent(2, state, null);
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        callback.postEvent(3, metadata, null);
    }

    @Override
    public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
        callback.postEvent(5, queue, null);
    }

    @Override
    public void onQueueTitleChanged(CharSequence title) {
        callback.postEvent(6, title, null);
    }

    @Override
    public void onExtrasChanged(Bundle extras) {
        callback.postEvent(7, extras, null);
    }

    @Override
    public void onVolumeInfoChanged(ParcelableVolumeInfo info) {
        // Volume info takes code 4, between metadata at 3 and queue at 5, so the codes don't
        // follow the order of the methods.
        callback.postEvent(4, info, null);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        callback.postEvent(9, repeatMode, null);
    }

    /**
     * Posts nothing; shuffle changes arrive through onShuffleModeChanged as code 12.
     */
    @Override
    public void onShuffleModeChangedRemoved(boolean enabled) {
    }

    @Override
    public void onCaptioningEnabledChanged(boolean enabled) {
        // The captioning flag goes as the payload under code 11.
        callback.postEvent(11, enabled, null);
    }

    @Override
    public void onShuffleModeChanged(int shuffleMode) {
        callback.postEvent(12, shuffleMode, null);
    }

    @Override
    public void onSessionReady() {
        callback.postEvent(13, null, null);
    }
}
