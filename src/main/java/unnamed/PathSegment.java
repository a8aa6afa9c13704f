package unnamed;

/** One segment of a vector path, as RelativeMoveToSegment is one. */
public abstract class PathSegment {
    public final int kind;
    public final boolean isCurve;
    public final boolean isQuad;

    public PathSegment(int kind, boolean isCurve, boolean isQuad) {
        this.kind = kind;
        this.isCurve = isCurve;
        this.isQuad = isQuad;
    }
}
