/*
 * Declares what a popup or dropdown list window must offer: an adapter, background, prompt text,
 * width, horizontal and vertical offsets, a showing query, show and dismiss.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface PopupWindowApi {
    Drawable getBackground();

    int getHorizontalOffset();

    CharSequence getPromptText();

    int getVerticalOffset();

    boolean isShowing();

    void setAdapter(ListAdapter listAdapter);

    void setBackgroundDrawable(Drawable drawable);

    void setHorizontalOffset(int i);

    void setPromptText(CharSequence charSequence);

    void setVerticalOffset(int i);

    void setWidth(int i);

    void dismiss();

    void show(int i, int j);
}
