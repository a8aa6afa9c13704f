/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import android.net.Uri;

/** Makes measurement flags read from one content URI, with the given name prefixes. */
public final class FlagFactory {
    public final Uri uri;
    public final String flagPrefix;
    public final String sharedPrefsPrefix;
    public final boolean skipGservices;
    public final boolean preferContentProvider;

    public FlagFactory(Uri uri, String flagPrefix, String sharedPrefsPrefix, boolean skipGservices, boolean preferContentProvider) {
        this.uri = uri;
        this.flagPrefix = flagPrefix;
        this.sharedPrefsPrefix = sharedPrefsPrefix;
        this.skipGservices = skipGservices;
        this.preferContentProvider = preferContentProvider;
    }

    public FeatureFlag createFlag(String name, boolean defaultValue) {
        return new FeatureFlag(this, name, Boolean.valueOf(defaultValue));
    }

    public FeatureFlag addLong(long defaultValue, String name) {
        return new FeatureFlag(this, name, Long.valueOf(defaultValue));
    }
}
