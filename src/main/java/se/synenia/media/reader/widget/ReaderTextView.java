/*
 * A paragraph text view that turns a short tap into a character offset and sends it, with the
 * paragraph index, to the Reader. The Reader comes from init and the index from setParagraphIndex.
 * A tap counts only if the finger moves less than 5dp between down and up. Upper-casing is applied
 * only to text given through setSpanned. A bottom margin from a styled attribute replaces the
 * layout's own bottom margin on attach.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import se.synenia.media.reader.R;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.utils.SpannedUtils;
import se.synenia.media.reader.utils.ViewUtils;

public class ReaderTextView extends AppCompatTextView {

    /**
     * Taps are ignored until init sets this.
     */
    private Reader reader = null;
    private int paragraphIndex = 0;
    private boolean upperCased = false;
    private CharSequence originalString = null;
    private int bottomMargin = 0;

    public ReaderTextView(Context context) {
        this(context, null, 0);
    }

    public ReaderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ReaderTextView);
        // Defaults to 0 when the attribute is absent.
        bottomMargin = a.getDimensionPixelSize(R.styleable.ReaderTextView_customBottomMargin, 0);
        a.recycle();
    }

    public void clearSelection() {
        reader.clearSelection();
    }

    @Override
    public MovementMethod getDefaultMovementMethod() {
        return LinkMovementMethod.getInstance();
    }

    @Override
    public CharSequence getText() {
        if (originalString != null) {
            return originalString;
        }
        return super.getText();
    }

    public void init(Reader reader) {
        this.reader = reader;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Skips margin and touch setup in layout previews.
        if (isInEditMode()) {
            return;
        }

        ViewGroup.LayoutParams lp = getLayoutParams();

        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            // Keeps the other margins and overrides only the bottom. setLayoutParams makes the
            // change take effect.
            mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, bottomMargin);
            setLayoutParams(mlp);
        }

        // A new listener is installed on every attach and replaces the previous one, resetting its
        // tap state.
        setOnTouchListener(new OnTouchListener() {

            // Converted to pixels; for example, a density of 2 gives 10px.
            private double MOVEMENT_THRESHOLD = 5 * getResources().getDisplayMetrics().density;
            private ViewUtils.Point touchPoint = null;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchPoint = new ViewUtils.Point(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_UP:
                        // A null touchPoint means the finger moved too far. Returning false then
                        // lets the view handle the up event itself.
                        if (touchPoint == null || getLayout() == null || reader == null) {
                            return false;
                        }

                        final Layout layout = getLayout();
                        // Maps the down position, not the up position, to a line and then to a
                        // character offset within that line.
                        final int line = layout.getLineForVertical((int) touchPoint.y);
                        final int characterOffset = layout.getOffsetForHorizontal(line, (float) touchPoint.x);

                        reader.goToCharacter(paragraphIndex, characterOffset);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (touchPoint != null) {
                            double xDiff = Math.abs(event.getX() - touchPoint.x);
                            double yDiff = Math.abs(event.getY() - touchPoint.y);

                            // Moving beyond the threshold on either axis cancels the tap for the
                            // rest of the gesture.
                            if (xDiff > MOVEMENT_THRESHOLD || yDiff > MOVEMENT_THRESHOLD) {
                                touchPoint = null;
                            }
                        }
                        break;
                }
                // Consuming the event stops the view's own touch handling, including link clicks
                // through the movement method.
                return true;
            }
        });
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        upperCased = allCaps;
    }

    public void setParagraphIndex(int index) {
        paragraphIndex = index;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public void setSpanned(Spanned newText) {
        setText(upperCased ? SpannedUtils.toUpperCase(newText) : newText);
    }

    @Override
    public String toString() {
        return getText().toString();
    }

}
