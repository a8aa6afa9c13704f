/*
 * A mutable, serializable box around one int, whose toString yields only the number.
 */
package unnamed;

import java.io.Serializable;

public final class IntHolder implements Serializable {
    public int value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }

    public int getIntValue() {
        return value;
    }
}
