package com.minoto.news.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.minoto.news.R;
import com.minoto.news.view.LoopView;

import java.util.List;

/**
 * Builds a bottom wheel picker with cancel/close/confirm, built like the CommonDialogView wheels.
 * The shown dialog is kept so dismissDialog() can close it.
 */
public class DialogFactory {

    public interface OnWheelConfirmListener {
        void onConfirm(int index);
    }

    private Dialog dialog;

    /**
     * Confirm hands the wheel's current index to onConfirm; the callbacks close the dialog
     * themselves through dismissDialog().
     */
    public Dialog getWheelDialog2(Context context, List<String> items, int selectedPosition, int textSize,
                                  View.OnClickListener onCancel, View.OnClickListener onClose,
                                  final OnWheelConfirmListener onConfirm) {
        dismissDialog();
        AlertDialog dlg = new AlertDialog.Builder(context, R.style.dialog).create();
        dialog = dlg;
        // AlertDialog installs its own layout on first show, so the content is set after show().
        dlg.show();
        dlg.getWindow().setContentView(R.layout.dialog_wheel_two_button);
        dlg.getWindow().setGravity(Gravity.BOTTOM);
        dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RelativeLayout layout = (RelativeLayout) dlg.getWindow().findViewById(R.id.layout_wheel);
        final LoopView loopView = new LoopView(context);
        loopView.setNotLoop();
        loopView.setItems(items);
        loopView.setInitPosition(selectedPosition);
        loopView.setTextSize(textSize);
        loopView.setTextColor(context.getResources().getColor(R.color.font_color_10));
        layout.addView(loopView);
        dlg.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(onCancel);
        dlg.getWindow().findViewById(R.id.iv_close).setOnClickListener(onClose);
        dlg.getWindow().findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirm != null) {
                    onConfirm.onConfirm(loopView.getSelectedItem());
                }
            }
        });
        return dlg;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
