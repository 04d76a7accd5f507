/*
 * Stand-in for Play's in-app update manager: the Play Store is not here. It answers "no update" unless a test's own
 * call sets an update; the update flow opens the store's page of the app for a result; a test's own call reports
 * an install state to the registered listeners.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.listener.StateUpdatedListener;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {
    private static int updateAvailability = 1;
    private static final List<StateUpdatedListener<InstallState>> listeners = new ArrayList<>();

    /** A test's own call: what the next checks answer (1 no update, 2 an update, 3 an update in progress). */
    public static void setUpdateAvailability(int availability) {
        updateAvailability = availability;
    }

    /** A test's own call: tells the registered listeners of an install state. */
    public static void reportInstallStatus(int installStatus) {
        for (StateUpdatedListener<InstallState> listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(new InstallState(installStatus));
        }
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(updateAvailability));
    }

    public void startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        Intent storePage = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivityForResult(storePage, requestCode);
    }

    public void registerListener(StateUpdatedListener<InstallState> listener) {
        listeners.add(listener);
    }
}
