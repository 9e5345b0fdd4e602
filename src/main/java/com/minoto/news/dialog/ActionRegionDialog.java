/*
 * Bottom-sheet dialog that lists the strings of the language array and reports the tapped row, or
 * a cancel, to a MenuListener. The constructor builds the view, wires the clicks, loads both
 * animations and then stretches the window to full width. Closing is animated: dismiss only starts
 * the dismiss animation, and the real Dialog dismissal runs when that animation ends. The
 * isDismissing flag blocks a second start meanwhile. show plays the show animation on the root
 * view once the window is up.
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
import android.widget.ImageView;

import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minoto.news.R;
import com.minoto.news.adapter.LanguageAdapter;
import com.minoto.news.entity.Region;

import java.util.ArrayList;
import java.util.List;

public class ActionRegionDialog extends Dialog {
    public static final String TYPE_LANGUAGE = "type_language";
    public static final String TYPE_REGION = "type_region";

    public interface MenuListener {
        void onItemSelected(int which, String title);
        void onCancel();
    }

    private String type = TYPE_REGION;
    private MenuListener mMenuListener;
    private View mRootView;
    private Animation mShowAnim, mDismissAnim;
    private ImageView mCancel;
    private RecyclerView mMenuItems;
    /**
     * True from the start of the dismiss animation until dismissMe runs, so repeated dismiss calls
     * do not restart the animation.
     */
    private boolean isDismissing;
    private LanguageAdapter mLanAdapter;

    public ActionRegionDialog(Context context, @StyleRes int styleResId,String type){
        super(context, styleResId);
        getWindow().setGravity(Gravity.BOTTOM);
        this.type = type;
        initView(context);
        setListener();
        initAnim(context);
        // Removing the decor padding and setting MATCH_PARENT width lets the sheet span the whole
        // screen width, while WRAP_CONTENT height sizes it to the list.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void initView(Context context) {
        mRootView = View.inflate(context, R.layout.dialog_region_sheet, null);
        mCancel = (ImageView) mRootView.findViewById(R.id.region_close);
        mMenuItems = (RecyclerView) mRootView.findViewById(R.id.rv_language);
        // Each array string becomes one Region with only its title set, so a row's adapter
        // position equals its index in the array.
        String[] languages = context.getResources().getStringArray(R.array.language);
        List<Region> lans = new ArrayList<>();
        Region r;
        for(int i = 0; i<languages.length; i++){
            r = new Region();
            r.setTitle(languages[i]);
            lans.add(r);
        }
        mLanAdapter = new LanguageAdapter(lans);
        mMenuItems.setLayoutManager(new LinearLayoutManager(getContext()));
        mMenuItems.setAdapter(mLanAdapter);
        setContentView(mRootView);
    }

    private void setListener() {
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mLanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(ActionRegionDialog.this.mMenuListener!=null){
                    // The listener gets the row position and the item's toString(); the dialog
                    // closes only when a listener is set, so without one a tap does nothing.
                    ActionRegionDialog.this.mMenuListener.onItemSelected(position, ActionRegionDialog.this.mLanAdapter.getItem(position).toString());
                    dismiss();
                }
            }
        });

        // Fires for cancel() from the close icon and for other cancels; Dialog.cancel ends in
        // dismiss(), which goes through the animated override here.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(mMenuListener!=null){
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
                // Runs when the dismiss animation finishes and performs the actual window
                // dismissal.
                dismissMe();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
    @Override
    public void show() {
        // Rebinds the rows before the window appears.
        mLanAdapter.notifyDataSetChanged();
        super.show();
        mRootView.startAnimation(mShowAnim);
    }

    @Override
    public void dismiss() {
        if (isDismissing)
            return;
        isDismissing = true;
        mRootView.startAnimation(mDismissAnim);
    }

    private void dismissMe() {
        // Calls Dialog's own dismiss, bypassing the animated override, then clears the flag so the
        // dialog can be shown and closed again.
        super.dismiss();
        isDismissing = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key closes the sheet with its animation and consumes the event; every other key
        // gets Dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public MenuListener getMenuListener() {
        return mMenuListener;
    }

    public void setMenuListener(MenuListener mMenuListener) {
        this.mMenuListener = mMenuListener;
    }
}
