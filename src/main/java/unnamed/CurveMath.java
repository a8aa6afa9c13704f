package unnamed;

/** Interpolation between two values. */
public final class CurveMath {
    public static float lerp(float start, float stop, float fraction) {
        return start + (stop - start) * fraction;
    }

    /** The area under a line of the given intercept from x0 to x, added to the area up to x0. */
    public static double integrateLinear(double x, double x0, double intercept, double areaAtX0) {
        return areaAtX0 + intercept * (x - x0);
    }
}
