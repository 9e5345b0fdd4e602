/*
 * Confirmation dialog with two buttons: the freeze button closes the dialog and then calls
 * onFrozenClick, and the cancel button only closes it. With a null listener, confirming simply
 * closes the dialog.
 */
package com.minoto.news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.StyleRes;

import com.minoto.news.R;

/**
 * Asks the user to confirm freezing the current card.
 */
public class FrozenDialog extends Dialog {

    public interface MenuListener {
        void onFrozenClick();
    }

    public FrozenDialog(Context context, @StyleRes int themeResId, final MenuListener listener) {
        super(context, themeResId);
        setContentView(R.layout.dialog_frozen);
        findViewById(R.id.tv_frozen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already dismissed when the listener runs, so the callback does not
                // have to close it.
                dismiss();
                if (listener != null) {
                    listener.onFrozenClick();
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
