/*
 * Immutable value holding one flag; equality, hash code and text form all depend on that flag
 * alone.
 */
package unnamed;

public final class AppOpenParams {
    public final boolean pushNotificationsEnabled;

    public AppOpenParams(boolean pushNotificationsEnabled) {
        this.pushNotificationsEnabled = pushNotificationsEnabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AppOpenParams)) return false;
        AppOpenParams that = (AppOpenParams) other;
        return pushNotificationsEnabled == that.pushNotificationsEnabled;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so equal
        // objects always hash alike.
        return pushNotificationsEnabled ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return "AppOpenParams(" +
                "pushNotificationsEnabled=" + pushNotificationsEnabled +
                ")";
    }
}
