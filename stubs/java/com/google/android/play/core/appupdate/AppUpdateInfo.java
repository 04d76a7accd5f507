/*
 * Stand-in for Play's update info (see AppUpdateManager). Availability: 1 no update, 2 an update is available,
 * 3 an update that was started is in progress; either kind of update may be taken when there is one.
 */
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public boolean isUpdateTypeAllowed(int updateType) {
        return updateAvailability == 2 || updateAvailability == 3;
    }
}
