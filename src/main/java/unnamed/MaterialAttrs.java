package unnamed;

/** Theme attributes that RippleDrawables reads. */
public final class MaterialAttrs {
    public static final int colorControlHighlight = android.R.attr.colorControlHighlight;
}
