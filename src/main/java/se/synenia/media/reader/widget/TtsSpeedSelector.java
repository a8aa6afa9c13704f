/*
 * Builds a ListPopupWindow listing fixed rates, with labels formatted once at construction.
 * Colours are stored and applied late: text colour as each row is built, divider colour after
 * show, since the list view exists only then. A tapped row goes through setSelection to the
 * listener, then the popup closes.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** The popup list of speech rates; a chosen rate, or one set with setSelection, goes to the listener. */
public class TtsSpeedSelector {

    public interface OnTtsSpeedSelectedListener {
        void onTtsSpeedSelected(float speed);
    }

    /**
     * The array's order is the row order; a row's position indexes this array.
     */
    private static final float[] SPEEDS = {0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f};

    private final ListPopupWindow popup;
    private OnTtsSpeedSelectedListener listener;
    /**
     * Null means the row keeps the layout's own text colour; the same holds for the divider.
     */
    private Integer textColor;
    private Integer dividerColor;

    public TtsSpeedSelector(Context context) {
        String[] labels = new String[SPEEDS.length];
        for (int i = 0; i < SPEEDS.length; i++) {
            labels[i] = formatTtsSpeedLabel(SPEEDS[i]);
        }
        popup = new ListPopupWindow(context);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Applied on every getView call, because rows may be reused views.
                if (textColor != null) {
                    view.setTextColor(textColor);
                }
                return view;
            }
        });
        popup.setOnItemClickListener((parent, view, position, id) -> {
            setSelection(SPEEDS[position]);
            popup.dismiss();
        });
    }

    public void setAnchorView(View anchor) {
        popup.setAnchorView(anchor);
    }

    public void setOnTtsSpeedSelectedListener(OnTtsSpeedSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelection(float speed) {
        // Only notifies the listener; no row is marked as chosen, and the call does nothing when
        // no listener is set.
        if (listener != null) {
            listener.onTtsSpeedSelected(speed);
        }
    }

    public void show() {
        popup.show();
        // The list view is fetched only after show, since before that the popup may not have one.
        ListView list = popup.getListView();
        if (list != null && dividerColor != null) {
            list.setDivider(new ColorDrawable(dividerColor));
            list.setDividerHeight(1);
        }
    }

    public void setBackgroundColor(int color) {
        popup.setBackgroundDrawable(new ColorDrawable(color));
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /** For example "1.25x". */
    public static String formatTtsSpeedLabel(float speed) {
        return formatTtsSpeedLabelShort(speed) + "x";
    }

    /** For example "1.25". */
    public static String formatTtsSpeedLabelShort(float speed) {
        // "0.##" keeps at most two decimals and drops trailing zeros, so 1 gives "1" and 0.75
        // gives "0.75"; Locale.US fixes the separator as "." whatever the device locale.
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(speed);
    }
}
