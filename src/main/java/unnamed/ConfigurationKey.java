package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Holds a color state list together with the configuration and the
 * hash of the theme it belongs to.
 *
 * <p>NOTE: This class doesn't override {@link java.lang.Object#equals(java.lang.Object)}.
 */
public final class ConfigurationKey {
    public final ColorStateList colorStateList;
    public final Configuration configuration;
    public final int themeHash;

    /**
     * A null theme is stored as hash 0, so every null theme shares the same hash. Key identity is
     * reference-based, because equals is not overridden.
     */
    public ConfigurationKey(
            ColorStateList orig, Configuration config,
            Resources.Theme theme) {
        this.colorStateList = orig;
        this.configuration = config;
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
