/*
 * Binds fragment_interstitial, whose layout root is itself a WebView, so the binding holds one
 * view under two names.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import se.synenia.media.reader.R;

import unnamed.ViewBinding;

/** The views of fragment_interstitial.xml that the code uses. */
public final class FragmentInterstitialBinding implements ViewBinding {
    private final WebView rootView;
    /**
     * Same object as rootView: bind passes the cast root for both, so webViewInterstitial ==
     * getRoot().
     */
    public final WebView webViewInterstitial;

    private FragmentInterstitialBinding(WebView rootView, WebView webViewInterstitial) {
        this.rootView = rootView;
        this.webViewInterstitial = webViewInterstitial;
    }

    public static FragmentInterstitialBinding bind(View rootView) {
        // No child lookup happens, and the only check is the cast, which throws ClassCastException
        // for a root that is not a WebView. A null root passes the cast, so both fields end up
        // null.
        WebView root = (WebView) rootView;
        return new FragmentInterstitialBinding(root,
                root);
    }

    public static FragmentInterstitialBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentInterstitialBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_interstitial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public WebView getRoot() {
        return rootView;
    }
}
