package se.synenia.media.reader.event.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import se.synenia.media.reader.activity.SyneniaReaderApplication;

/** A request found no connection to the server. */
public class NoInternetConnectionEvent {
    public final NoInternetCause cause;

    public NoInternetConnectionEvent(NoInternetCause cause) {
        this.cause = cause;
    }

    /** With a network the server is the one not answering; without one, the device is offline. */
    public static NoInternetConnectionEvent autoDetermineCause() {
        ConnectivityManager manager = (ConnectivityManager) SyneniaReaderApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return new NoInternetConnectionEvent(network != null && network.isConnected()
                ? NoInternetCause.UNREACHABLE_SERVER : NoInternetCause.NO_INTERNET);
    }
}
