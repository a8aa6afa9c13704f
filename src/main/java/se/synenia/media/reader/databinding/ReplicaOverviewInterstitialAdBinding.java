/*
 * Binds the interstitial ad cell of the replica overview: a FrameLayout holding a WebView for the
 * ad, a spread label and a separate click view. inflate makes the cell and adds it to parent only
 * when asked. bind casts the root and resolves the three children by id.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import se.synenia.media.reader.R;

import unnamed.ViewBinding;

/** The views of replica_overview_interstitial_ad.xml that the code uses. */
public final class ReplicaOverviewInterstitialAdBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View itemClicker;
    public final TextView spreadLabelRight;
    public final WebView webViewInterstitial;

    private ReplicaOverviewInterstitialAdBinding(FrameLayout rootView, View itemClicker, TextView spreadLabelRight, WebView webViewInterstitial) {
        this.rootView = rootView;
        this.itemClicker = itemClicker;
        this.spreadLabelRight = spreadLabelRight;
        this.webViewInterstitial = webViewInterstitial;
    }

    /**
     * A root that is not a FrameLayout throws ClassCastException, and a missing id leaves its
     * field null. With a null rootView the cast passes and the first lookup throws
     * NullPointerException.
     */
    public static ReplicaOverviewInterstitialAdBinding bind(View rootView) {
        FrameLayout root = (FrameLayout) rootView;
        return new ReplicaOverviewInterstitialAdBinding(root,
                (View) root.findViewById(R.id.item_clicker),
                (TextView) root.findViewById(R.id.spread_label_right),
                (WebView) root.findViewById(R.id.web_view_interstitial));
    }

    public static ReplicaOverviewInterstitialAdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReplicaOverviewInterstitialAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the view, so it returns the new root
        // rather than parent. addView below does the attaching.
        View root = inflater.inflate(R.layout.replica_overview_interstitial_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
