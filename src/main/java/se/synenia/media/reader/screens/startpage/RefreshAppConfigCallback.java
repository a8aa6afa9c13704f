/*
 * A callback that, when run with the start page activity, makes it fetch the app config with the
 * flag set to true.
 */
package se.synenia.media.reader.screens.startpage;

import se.synenia.media.reader.activity.StartPageActivity;

public final class RefreshAppConfigCallback implements StartPageFragment.ActivityVoidCallback {
    @Override
    public final void run(StartPageActivity startPageActivity) {
        startPageActivity.fetchAppConfig(true);
    }
}
