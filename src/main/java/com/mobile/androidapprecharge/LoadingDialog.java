package com.mobile.androidapprecharge;

import android.app.ProgressDialog;
import android.content.Context;

/** The one progress dialog, with a title, that a screen shows while its request runs. */
public class LoadingDialog {
    private static LoadingDialog instance;
    private ProgressDialog dialog;

    public static synchronized LoadingDialog getInstance() {
        if (instance == null) {
            instance = new LoadingDialog();
        }
        return instance;
    }

    public void showDialog(Context context, String title, boolean cancelable) {
        hideDialog();
        dialog = ProgressDialog.show(context, title, null, true, cancelable);
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
