package se.synenia.media.reader.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread or on a background thread: at once through {@link #async}, or
 * after a delay through {@link #after(long)}.
 */
public final class Dispatch {
    public static final Dispatch async = new Dispatch(0);
    private static final ExecutorService background = Executors.newCachedThreadPool();

    private final long delayMillis;

    private Dispatch(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public static Dispatch after(long delayMillis) {
        return new Dispatch(delayMillis);
    }

    public void main(Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public void bg(Runnable runnable) {
        if (delayMillis == 0) {
            background.execute(runnable);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> background.execute(runnable), delayMillis);
        }
    }
}
