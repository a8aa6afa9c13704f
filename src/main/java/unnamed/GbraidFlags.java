/*
 * Builds measurement flags from a factory bound to one content URI at class load: two boolean
 * flags that default to false, plus a long flag defaulting to 0 that no field keeps.
 */
package unnamed;

import android.net.Uri;

public final class GbraidFlags implements Fw1 {
    public static final ks1 gbraidCampaignClientDev;
    public static final ks1 gbraidCampaignService;

    static {
        Uri uri = Tr1.a("com.google.android.gms.measurement");
        zi flagFactory = new zi(uri, "", "", true, true);
        gbraidCampaignClientDev = flagFactory.q("measurement.gbraid_campaign.gbraid.client.dev", false);
        gbraidCampaignService = flagFactory.q("measurement.gbraid_campaign.gbraid.service", false);
        flagFactory.o(0L, "measurement.id.gbraid_campaign.service");
    }
}
