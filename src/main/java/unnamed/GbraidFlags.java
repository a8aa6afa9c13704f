/*
 * Builds measurement flags from a factory bound to one content URI at class load: two boolean
 * flags that default to false, plus a long flag defaulting to 0 that no field keeps.
 */
package unnamed;

import android.net.Uri;

public final class GbraidFlags implements Fw1 {
    public static final FeatureFlag gbraidCampaignClientDev;
    public static final FeatureFlag gbraidCampaignService;

    static {
        Uri uri = FlagUris.forPackage("com.google.android.gms.measurement");
        FlagFactory flagFactory = new FlagFactory(uri, "", "", true, true);
        gbraidCampaignClientDev = flagFactory.createFlag("measurement.gbraid_campaign.gbraid.client.dev", false);
        gbraidCampaignService = flagFactory.createFlag("measurement.gbraid_campaign.gbraid.service", false);
        flagFactory.addLong(0L, "measurement.id.gbraid_campaign.service");
    }
}
