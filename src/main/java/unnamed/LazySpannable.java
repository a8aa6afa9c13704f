/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.text.Spannable;

/** Spans set on a wrapped Spannable. */
public class LazySpannable {
    public final Spannable spannable;

    public LazySpannable(Spannable spannable) {
        this.spannable = spannable;
    }

    public void setSpan(Object what, int start, int end, int flags) {
        spannable.setSpan(what, start, end, flags);
    }
}
