/*
 * Exposes one factory for a theme-coloured circular ripple drawable; the public method only
 * delegates to the private builder.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;

public abstract class RippleDrawables {
    public static Drawable createRippleDrawable(Context context, int padding) {
        return buildRippleDrawable(context, padding);
    }

    // A white oval inset by the padding, with a ripple in the theme's colorControlHighlight.
    private static Drawable buildRippleDrawable(Context context, int padding) {
        GradientDrawable rippleDrawable = new GradientDrawable();
        rippleDrawable.setColor(Color.WHITE);
        rippleDrawable.setShape(GradientDrawable.OVAL);
        // The padding is applied to all four sides, so 8 on a 48-pixel square leaves a 32-pixel
        // oval.
        Drawable insideDrawable = new InsetDrawable(rippleDrawable, padding, padding, padding, padding);
        int colorControlHighlight = MaterialAttrs.colorControlHighlight;
        ColorStateList tintList = ColorStateList.valueOf(Color.TRANSPARENT);
        // An attribute that resolves to a resource loads that colour state list, and one that
        // holds an inline colour becomes a single-colour list. An unresolved attribute gives null.
        TypedValue value = AttributeResolver.resolve(context, colorControlHighlight);
        ColorStateList rippleColor =
                (value != null)
                        ? (value.resourceId != 0)
                        ? ContextColors.getColorStateList(context, value.resourceId)
                        : ColorStateList.valueOf(value.data)
                        : null;
        // Fallback in case there isn't a rippleColor set in the current theme.
        if (rippleColor == null) {
            rippleColor = tintList;
        }
        // No mask is given; the inset oval is the only content layer.
        return new RippleDrawable(rippleColor, null, insideDrawable);
    }
}
