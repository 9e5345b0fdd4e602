/*
 * A horizontal strip of text tabs built from a list of HomeIndicatorEntity. The selected tab gets
 * the select size and the theme color, and every other tab gets the default size and a second
 * color. Tapping a tab that is not selected restyles the whole strip through bindTv and hands that
 * tab's entity to the click listener. selectPosition is shared by addChild, bindTv and the click
 * handlers.
 */
package com.minoto.news.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.news.R;
import com.minoto.news.entity.HomeIndicatorEntity;
import com.minoto.news.util.DisplayUtil;

import java.util.List;

public class HomeIndicatorView extends LinearLayout {

    private View rootView;

    private LinearLayout parentView;
    //孩子数量
    private int childCount = 0;
    //选中的
    private int selectPosition = 0;

    /**
     * This is the fallback when an attribute is missing. Attribute sizes arrive in pixels and are
     * turned back into sp, as setTextSize(float) reads its argument as sp.
     */
    private int mNormalTextSize=14;
    private int mSelectTextSize;
    private int mDefaultTextSize;

    /**
     * Only this constructor inflates the layout and reads the size attributes. addChild and bindTv
     * rely on parentView, which is set nowhere else.
     */
    public HomeIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ininView(context, attrs);

    }

    public HomeIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void ininView(Context context, AttributeSet attrs) {
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.item_home_indicator, null);
        parentView = rootView.findViewById(R.id.parent_indicator);
        addView(rootView);
        TypedArray typedArray;
        // Without attrs, both sizes stay 0 until setmSelectTextSize or setmDefaultTextSize is
        // called.
        if (attrs != null) {
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HomeIndicatorView);
            float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
            // Example: a 48px attribute at scaledDensity 3 gives 16. A missing attribute falls
            // back to 14 × 3 = 42px and comes back as 14.
            mSelectTextSize=Math.round(typedArray.getDimension(R.styleable.HomeIndicatorView_select_Text_size, mNormalTextSize * scaledDensity) / scaledDensity);
            mDefaultTextSize=Math.round(typedArray.getDimension(R.styleable.HomeIndicatorView_default_Text_size, mNormalTextSize * scaledDensity) / scaledDensity);
            typedArray.recycle();
        }
    }

    /**
     * The setters only store the new size. Tabs that already exist pick it up on the next bindTv.
     */
    public void setmSelectTextSize(int mSelectTextSize) {
        this.mSelectTextSize = mSelectTextSize;
    }

    public void setmDefaultTextSize(int mDefaultTextSize) {
        this.mDefaultTextSize = mDefaultTextSize;
    }

    /**
     * Appends one TextView per entity, with a 20dp right margin. The tab whose index in this list
     * equals selectPosition is styled as selected.
     */
    public void addChild(List<HomeIndicatorEntity> homeIndicatorEntityList) {
        for (int i=0;i<homeIndicatorEntityList.size();i++) {
            TextView childView=new TextView(getContext());
            childView.setText(homeIndicatorEntityList.get(i).getName());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.rightMargin = DisplayUtil.dip2px(20);
            childView.setLayoutParams(layoutParams);
            if (i==selectPosition) {
                childView.setTextSize(mSelectTextSize);
                childView.setTextColor(getResources().getColor(R.color.theme_color));
            }else {
                childView.setTextSize(mDefaultTextSize);
                childView.setTextColor(getResources().getColor(R.color.color_2d3a4b));
            }
             parentView.addView(childView);
            final int finalI = i;
            // Taps on the already selected tab are ignored. Otherwise the entity is read from the
            // list at tap time, so later changes to that list show up here.
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectPosition != finalI) {
                        bindTv(finalI );
                        if (mOnIndicatorClick!=null) {
                            mOnIndicatorClick.onIndicatorClick(homeIndicatorEntityList.get(finalI));
                        }
                    }
                }
            });
        }
    }

    private void bindTv(int position) {
         // Every child of parentView is cast to TextView, so the strip must hold only TextViews. A
         // position outside the child range styles every tab as default but still becomes
         // selectPosition.
         for (int i=0;i<parentView.getChildCount();i++) {
            TextView textView = (TextView) parentView.getChildAt(i);
            if (i == position) {
                textView.setTextSize(mSelectTextSize);
                textView.setTextColor(getResources().getColor(R.color.theme_color));
            }else {
                textView.setTextSize(mDefaultTextSize);
                textView.setTextColor(getResources().getColor(R.color.color_2d3a4b));
            }

         }
        selectPosition = position;
    }

    /**
     * Restyles the tabs without calling the click listener.
     */
    public void setSelect(int mPosition) {
        bindTv(mPosition);
    }

    private onIndicatorClick mOnIndicatorClick;

    public void setOnIndicatorClick(onIndicatorClick onIndicatorClick) {
        this.mOnIndicatorClick = onIndicatorClick;
    }

    public interface onIndicatorClick{
        void onIndicatorClick(HomeIndicatorEntity name);
    }
}
