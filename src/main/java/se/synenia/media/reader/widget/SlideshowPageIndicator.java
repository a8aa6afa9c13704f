/*
 * A small label showing "current/total" for a slideshow, built in code as a 50x30dp centered box
 * that holds a TextView with a rounded background. setDisplayMode tints the background with the
 * mode's foreground colour and uses the background colour for the text, so the label stands out
 * against the page. Both counters start at 1. The text is written only when a counter is set or
 * updateLabel is called, so a new indicator shows no text until then.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import se.synenia.media.reader.R;
import se.synenia.media.reader.base.ui.font.PrenlyFont;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.utils.ViewUtils;

public class SlideshowPageIndicator extends LinearLayout {

    /**
     * Shown exactly as stored, with no range check or index shift. The caller passes the number to
     * display.
     */
    private int totalItemCount = 1;
    private int currentItem = 1;
    private View view;

    public SlideshowPageIndicator(Context context) {
        super(context);
        view = createView(context);
        ((TextView) view.findViewById(R.id.image_slideshow_indicator_label)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(view);
    }

    private View createView(Context context) {

        LinearLayout layout = new LinearLayout(context);
        // The box is sized in dp, converted to pixels.
        LayoutParams layoutParams = new LayoutParams(ViewUtils.dpToPx(50), ViewUtils.dpToPx(30));
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        TextView textView = new TextView(context);
        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(textLayoutParams);
        // The id lets setDisplayMode and updateLabel find the label again through findViewById.
        textView.setId(R.id.image_slideshow_indicator_label);
        textView.setTypeface(PrenlyFont.getDefaultFont(context));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.slideshow_indicator_background);
        layout.addView(textView);

        return layout;
    }

    public void setDisplayMode(Context context, DisplayMode displayMode) {
        // The tinted drawable replaces the background set in createView.
        Drawable drawable = context.getResources().getDrawable(R.drawable.slideshow_indicator_background).mutate();
        DrawableCompat.setTint(drawable, displayMode.getColor(DisplayMode.ColorType.foregroundColor, context));

        TextView textView = (TextView) view.findViewById(R.id.image_slideshow_indicator_label);
        textView.setBackgroundDrawable(drawable);

        int textColor = displayMode.getColor(DisplayMode.ColorType.backgroundColor, context);

        textView.setTextColor(textColor);
    }

    public void setCurrentItem(int position) {
        currentItem = position;
        updateLabel();
    }

    public void setTotalItemCount(int countValue) {
        totalItemCount = countValue;
        updateLabel();
    }

    public void updateLabel() {
        TextView text = (TextView) view.findViewById(R.id.image_slideshow_indicator_label);
        // Uses the default locale, for example "3/12". A current value above the total is shown as
        // given.
        text.setText(String.format("%d/%d", currentItem, totalItemCount));
    }
}
