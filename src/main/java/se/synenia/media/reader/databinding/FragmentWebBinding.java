/*
 * Gives typed access to the web fragment's views: a toolbar with a title label, a progress bar and
 * the WebView. inflate builds the tree unattached and adds it to the parent only when asked. It
 * then passes the tree to bind, which casts the root to LinearLayout and finds each child by id.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import se.synenia.media.reader.R;

import unnamed.ViewBinding;

public final class FragmentWebBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ProgressBar progressBar;
    public final TextView titleLabel;
    public final Toolbar topBar;
    public final WebView webView;

    private FragmentWebBinding(LinearLayout rootView, ProgressBar progressBar, TextView titleLabel, Toolbar topBar,
            WebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.titleLabel = titleLabel;
        this.topBar = topBar;
        this.webView = webView;
    }

    public static FragmentWebBinding bind(View rootView) {
        // Fails fast with the parameter name. Otherwise the cast below would accept null and the
        // error would only appear at the first findViewById.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentWebBinding((LinearLayout) rootView, rootView.findViewById(R.id.progress_bar),
                rootView.findViewById(R.id.title_label), rootView.findViewById(R.id.top_bar),
                rootView.findViewById(R.id.web_view));
    }

    public static FragmentWebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets the inflater build layout params from parent. If
        // attachToParent is true and parent is null, this throws at addView, after inflating.
        View root = inflater.inflate(R.layout.fragment_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
