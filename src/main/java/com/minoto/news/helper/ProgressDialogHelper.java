package com.minoto.news.helper;

import android.app.Activity;
import android.app.Dialog;

import com.minoto.news.R;
import com.minoto.news.util.AppUtil;

/**
 * The app-wide loading dialog, shown over the current activity while a request runs.
 */
public class ProgressDialogHelper {
    private static ProgressDialogHelper instance;
    private Dialog dialog;

    private ProgressDialogHelper() {
    }

    public static ProgressDialogHelper get() {
        if (instance == null) {
            instance = new ProgressDialogHelper();
        }
        return instance;
    }

    /**
     * Shows the dialog over the current activity, building a new one when the activity has
     * changed. Does nothing without a live activity.
     */
    public void show() {
        Activity activity = AppUtil.getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (dialog == null || dialog.getOwnerActivity() != activity) {
            dismiss();
            dialog = new Dialog(activity, R.style.lodingDialog);
            dialog.setContentView(R.layout.loading_progress_dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOwnerActivity(activity);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Hides the dialog; safe when nothing is shown or its activity is gone.
     */
    public void dismiss() {
        if (dialog == null) {
            return;
        }
        Activity owner = dialog.getOwnerActivity();
        if (owner == null || owner.isDestroyed()) {
            dialog = null;
        } else if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
