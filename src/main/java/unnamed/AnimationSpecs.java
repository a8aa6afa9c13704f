/*
 * Builds three shared DurationSpec values once at class load: slowSpec and fastSpec reuse one
 * CurveEasing instance, while defaultSpec uses Easings.standard.
 */
package unnamed;

public abstract class AnimationSpecs {
    public static final DurationSpec defaultSpec;
    public static final DurationSpec slowSpec;
    public static final DurationSpec fastSpec;

    static {
        CurveEasing easing = new CurveEasing(0.4f, 0.6f);

        defaultSpec = new DurationSpec(120, 0, Easings.standard);
        slowSpec = new DurationSpec(150, 0, easing);
        fastSpec = new DurationSpec(120, 0, easing);
    }
}
