/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import androidx.compose.ui.text.font.FontVariation;
import androidx.compose.ui.unit.Density;
import kotlin.jvm.functions.Function1;

/** Formats one font variation setting as CSS-style font-variation-settings text: 'axis' value. */
public class FontVariationFormatter implements Function1<FontVariation.Setting, CharSequence> {
    public final Density density;
    public final int variant;

    public FontVariationFormatter(Density density, int variant) {
        this.density = density;
        this.variant = variant;
    }

    @Override
    public CharSequence invoke(FontVariation.Setting setting) {
        return "'" + setting.getAxisName() + "' " + setting.toVariationValue(density);
    }
}
