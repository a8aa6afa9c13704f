/*
 * Defines one feature flag, created with the value true, through a flag factory bound to the
 * measurement package's URI.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags implements MeasurementFlagGroup {
    public static final FeatureFlag disableNpaFlag;

    static {
        Uri uri = FlagUris.forPackage("com.google.android.gms.measurement");
        FlagFactory factory = new FlagFactory(uri, "", "", true, true);
        FeatureFlag flag = factory.createFlag("measurement.disable_npa_for_dasher_and_unicorn", true);
        disableNpaFlag = flag;
    }
}
