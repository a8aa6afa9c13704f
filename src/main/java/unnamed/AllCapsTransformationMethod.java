/*
 * Applies the single-line transformation, then upper-cases the result in locale; for example "ab",
 * a newline, "cd" becomes "AB CD" in an English locale, spans are lost and null stays null.
 */
package unnamed;

import android.text.method.SingleLineTransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformationMethod extends SingleLineTransformationMethod {
    public Locale locale;

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        CharSequence transformation = super.getTransformation(charSequence, view);
        if (transformation != null) {
            return transformation.toString().toUpperCase(this.locale);
        }
        return null;
    }
}
