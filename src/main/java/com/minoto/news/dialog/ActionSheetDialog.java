/*
 * Shows a full-width sheet at the bottom of the screen whose rows are added at runtime through
 * addMenuItem. A tap on a row reports the row's position and title to the MenuListener and then
 * closes the sheet. Closing is animated: dismiss() only starts the dismiss animation, and the
 * window actually closes when that animation ends. While that animation plays, isDismissing blocks
 * repeat requests. The cancel button and the back key go through cancel(), which reports onCancel
 * to the listener and then dismisses through the same animated path.
 */
package com.minoto.news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.news.R;

/**
 * Bottom sheet with a list of text menu items and a cancel button, animated like
 * ActionRegionDialog.
 */
public class ActionSheetDialog extends Dialog {

    public interface MenuListener {
        void onItemSelected(int position, String title);
        void onCancel();
    }

    private MenuListener mMenuListener;
    private View mRootView;
    private Animation mShowAnim, mDismissAnim;
    private LinearLayout mMenuItems;
    private TextView mCancel;
    /**
     * True from the start of the dismiss animation until super.dismiss() has run, so a second
     * dismiss() during the animation does not restart it.
     */
    private boolean isDismissing;

    /**
     * The window is adjusted after initView has set the content, clearing the decor padding so the
     * sheet spans the full screen width while its height wraps its rows.
     */
    public ActionSheetDialog(Context context) {
        super(context, R.style.dialog_custom);
        getWindow().setGravity(Gravity.BOTTOM);
        initView(context);
        setListener();
        initAnim(context);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void initView(Context context) {
        mRootView = View.inflate(context, R.layout.dialog_action_sheet, null);
        mMenuItems = (LinearLayout) mRootView.findViewById(R.id.upload_display);
        mCancel = (TextView) mRootView.findViewById(R.id.upload_cancel);
        setContentView(mRootView);
    }

    /**
     * Appends one row; its position is the number of rows added before it.
     */
    public void addMenuItem(final String title) {
        // Read before addView, so the first row gets 0, the second 1, and so on; nothing here
        // removes rows, so these positions stay fixed.
        final int position = mMenuItems.getChildCount();
        View item = View.inflate(getContext(), R.layout.item_menu, null);
        TextView tvTitle = (TextView) item.findViewById(R.id.tv_item_name);
        tvTitle.setText(title);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuListener != null) {
                    mMenuListener.onItemSelected(position, title);
                }
                // The listener runs first, then the sheet closes through the animated dismiss(),
                // which does not trigger onCancel.
                dismiss();
            }
        });
        mMenuItems.addView(item, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void setListener() {
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // Reached through cancel() from the cancel button or the back key; closing after an item
        // tap calls dismiss() directly, so a selection never also reports onCancel.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mMenuListener != null) {
                    mMenuListener.onCancel();
                }
            }
        });
    }

    private void initAnim(Context context) {
        mShowAnim = AnimationUtils.loadAnimation(context, R.anim.show_anim);
        mDismissAnim = AnimationUtils.loadAnimation(context, R.anim.dismiss_anim);
        mDismissAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The window only really closes here, once the slide-out has finished, and this
                // also clears isDismissing.
                dismissMe();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void show() {
        super.show();
        mRootView.startAnimation(mShowAnim);
    }

    @Override
    public void dismiss() {
        if (isDismissing)
            return;
        isDismissing = true;
        // Dismissal is deferred to the animation's end, so the window stays visible while the
        // animation plays.
        mRootView.startAnimation(mDismissAnim);
    }

    private void dismissMe() {
        super.dismiss();
        isDismissing = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key closes the sheet like an item tap does, through dismiss(), so onCancel is
        // not called.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setMenuListener(MenuListener mMenuListener) {
        this.mMenuListener = mMenuListener;
    }
}
