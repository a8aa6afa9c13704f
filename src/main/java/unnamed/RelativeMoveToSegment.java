/*
 * Path segment value holding a relative move by dx and dy, with equality, hashing and text built
 * from those two floats.
 */
package unnamed;

public final class RelativeMoveToSegment extends PathSegment {
    public final float dx;
    public final float dy;

    public RelativeMoveToSegment(float dx, float dy) {
        super(3, false, false);
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public final boolean equals(java.lang.Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RelativeMoveToSegment)) {
            return false;
        }
        // Float.compare makes NaN equal to NaN and tells 0.0 from -0.0, which matches the
        // bit-based hash below.
        RelativeMoveToSegment otherSegment = (RelativeMoveToSegment) object;
        return Float.compare(this.dx, otherSegment.dx) == 0 && Float.compare(this.dy, otherSegment.dy) == 0;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the dx bits plus the dy bits, so equal segments always hash alike.
        int hash = java.lang.Float.floatToIntBits(this.dx) * 31;
        return java.lang.Float.floatToIntBits(this.dy) + hash;
    }

    @Override
    public final java.lang.String toString() {
        final StringBuilder sb = new StringBuilder("RelativeMoveTo(dx=");
        sb.append(this.dx);
        sb.append(", dy=");
        return StringBuilders.appendAndBuild(sb, this.dy, ')');
    }
}
