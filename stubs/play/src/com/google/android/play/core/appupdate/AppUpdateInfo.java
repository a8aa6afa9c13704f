// Stand-in for Play's AppUpdateInfo.
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {
    private final int availableVersionCode;
    private final int updateAvailability;

    AppUpdateInfo(int availableVersionCode, int updateAvailability) {
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    /**
     * True even without an update; Play then answers false.
     */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return true;
    }
}
