package unnamed;

import android.os.Bundle;

/** The parameters of one Firebase Analytics event. */
public final class AnalyticsBuilder {
    public final Bundle bundle = new Bundle();
}
