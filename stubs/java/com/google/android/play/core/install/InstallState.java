/* Stand-in for Play's install state (see AppUpdateManager): where an update's install stands; 4 is installed. */
package com.google.android.play.core.install;

public class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
