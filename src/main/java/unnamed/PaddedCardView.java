/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.content.Context;
import android.graphics.Rect;

import androidx.cardview.widget.CardView;

/** A card view whose shadow bounds and content padding are open to its shadow delegate. */
public class PaddedCardView extends CardView {
    public final Rect u = new Rect();
    public final Rect t = new Rect();

    public PaddedCardView(Context context) {
        super(context);
    }

    /** Sets the view padding that includes the shadow. */
    public static void e(CardView cardView, int left, int top, int right, int bottom) {
        throw new UnsupportedOperationException();
    }
}
