/*
 * Logout confirmation: the logout button closes the dialog and then calls onConfirm, and the
 * cancel button only closes it. With a null listener, confirming just closes the dialog.
 */
package com.minoto.news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.StyleRes;

import com.minoto.news.R;

/**
 * "Are you sure to log out" confirmation.
 */
public class LogoutDialog extends Dialog {

    public interface MenuListener {
        void onConfirm();
    }

    public LogoutDialog(Context context, @StyleRes int themeResId, final MenuListener listener) {
        super(context, themeResId);
        setContentView(R.layout.dialog_logout);
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the dialog is already closing when onConfirm runs.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
