/*
 * Builds a top-to-bottom gradient transformation from the stored colors each time it is invoked.
 * Kind 0 gives the black-and-white variant, and any other kind uses the colors as new gradient
 * colors.
 */
package unnamed;

import se.synenia.media.reader.drawable.TopBottomGradientTransformation;

public final class GradientTransformSupplier implements NullaryFunction {
    public final int kind;

    public final int[] colors;

    public GradientTransformSupplier(int[] colors, int kind) {
        this.kind = kind;
        this.colors = colors;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TopBottomGradientTransformation.withBlackAndWhiteGradient(this.colors);
            default:
                return TopBottomGradientTransformation.withNewGradientColors(this.colors);
        }
    }
}
