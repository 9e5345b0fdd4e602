/*
 * Wraps the common title bar in an activity's layout. The constructor looks up the title, right
 * click area, icon and text, and makes the left click area finish the activity. The setters change
 * text, icon or colour, and the right-side ones also make their view visible. It must be built
 * after setContentView, or the lookups return null and the left listener throws.
 */
package com.minoto.news.base;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.minoto.news.R;

/**
 * The common title bar (R.layout.layout_bar_title) of an activity; its left button closes the
 * activity.
 */
public class TitleDelegate {
    private final Activity activity;
    private final TextView title;
    private final View rightClick;
    private final ImageView rightBtn;
    private final TextView rightText;

    public TitleDelegate(Activity activity) {
        this.activity = activity;
        title = activity.findViewById(R.id.title);
        rightClick = activity.findViewById(R.id.right_click);
        rightBtn = activity.findViewById(R.id.right_btn);
        rightText = activity.findViewById(R.id.right_text);
        activity.findViewById(R.id.left_click).setOnClickListener(v -> activity.finish());
    }

    public String getTitle() {
        return title.getText().toString();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitle(@StringRes int resId) {
        title.setText(resId);
    }

    public void setRightDrawable(@DrawableRes int resId) {
        rightBtn.setImageResource(resId);
        rightBtn.setVisibility(View.VISIBLE);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
    }

    public void setRightTextColor(@ColorRes int colorRes) {
        // Takes a colour resource, not a colour value, and resolves it against the activity.
        rightText.setTextColor(ContextCompat.getColor(activity, colorRes));
    }

    public void setRightOnClick(View.OnClickListener listener) {
        // The listener goes on the surrounding click area, so it works for either the icon or the
        // text.
        rightClick.setOnClickListener(listener);
    }
}
