/*
 * Dispatches touch events by kind: kinds 0 and 1 hand the view and event to interstitial web view
 * handlers and return their result, while any other kind consumes the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

import se.synenia.media.reader.replica.interstitials.InterstitialWebViewExtKt;

public final class WebViewTouchListener implements View.OnTouchListener {
    public final int kind;

    public WebViewTouchListener(int kind) {
        this.kind = kind;
    }

    @Override  // android.view.View$OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch(this.kind) {
            case 0: {
                return InterstitialWebViewExtKt.onWebViewTouch(view, motionEvent);
            }
            case 1: {
                return InterstitialWebViewExtKt.onOverlayTouch(view, motionEvent);
            }
            // Returning true marks the event handled, so the view's own touch handling does not
            // run.
            default: {
                int ignored = SearchView.U;
                return true;
            }
        }
    }
}
