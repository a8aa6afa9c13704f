/*
 * A mutable bundle of transform, stroke and timing settings. The constructor sets unit scale, a
 * stroke width of 8 and a duration of PackedFloats.DEFAULT. Every other field starts at zero.
 */
package unnamed;

public final class ScaleConfig {

    public float scaleX;
    public float scaleY;
    public float offsetX;
    public float offsetY;
    public float rotation;
    public float pivotX;
    public float pivotY;
    public float strokeWidth;
    public long duration;

    public ScaleConfig() {
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.strokeWidth = 8.0f;
        int i = PackedFloats.stable;
        this.duration = PackedFloats.DEFAULT;
    }
}
