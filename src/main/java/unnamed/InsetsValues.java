/*
 * Immutable holder of four integer insets with field-by-field equality, a hash built from the same
 * fields, and a readable toString.
 */
package unnamed;

public final class InsetsValues {
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    /**
     * Argument order is left, top, right, bottom, unlike the field declaration order.
     */
    public InsetsValues(int left, int top, int right, int bottom) {
        super();
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof InsetsValues)) {
            return false;
        }

        if(this.left != ((InsetsValues)other).left) {
            return false;
        }

        if(this.top != ((InsetsValues)other).top) {
            return false;
        }

        if(this.right != ((InsetsValues)other).right) {
            return false;
        }

        return this.bottom == ((InsetsValues)other).bottom;
    }

    @Override
    public final String toString() {
        return "InsetsValues(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ')';
    }

    /**
     * Folds the fields in left, top, right, bottom order with multiplier 31 (0x1F); e.g. 1, 2, 3,
     * 4 give ((31*1+2)*31+3)*31+4 = 31810.
     */
    @Override
    public final int hashCode() {
        return ((31 * this.left + this.top) * 0x1F + this.right) * 0x1F + this.bottom;
    }
}
