/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.AppBarLayout;

/** An app bar whose last insets and status bar foreground are open to the inset listener. */
public class InsetsAppBarLayout extends AppBarLayout {
    public WindowInsetsCompat x;
    public Drawable M;

    public InsetsAppBarLayout(Context context) {
        super(context);
    }

    /** The top system window inset of the last insets; 0 without insets. */
    public int getTopInset() {
        return x != null ? x.getSystemWindowInsetTop() : 0;
    }
}
