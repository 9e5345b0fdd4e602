/*
 * Selectable payment-method row: a LinearLayout that inflates view_payview and fills its name,
 * logo or list of logos, detail text, discount, fee title, advert image and a detail image through
 * setters. Tapping anywhere on the row clicks the checkbox, whose listener keeps the box checked
 * and reports a new selection to the CheckChangeListener. The text setters hide their view when
 * given empty text, and setCheck changes the state silently.
 */
package com.minoto.news.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.news.R;
import com.minoto.news.util.DisplayUtil;
import com.minoto.news.util.GlideUtils;

import java.util.List;

public class PayView extends LinearLayout {
    private ViewGroup mPayParent;
    private TextView title;
    private ImageView images;
    private ImageView avator;
    private TextView content;
    private CheckBox select;
    private View view;
    private LinearLayout discount;
    private TextView discountTv;
    private TextView feeTitle;
    private View advParentView;
    private ImageView ivAdvert;
    private CheckChangeListener listener;
    private LinearLayout mLogoParent;

    private String type;

    public PayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        context.obtainStyledAttributes(attrs, R.styleable.rowview).recycle();
        ininView();
    }

    private void ininView() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.view_payview, null);
        select = (CheckBox) view.findViewById(R.id.payment_select);
        select.setOnCheckedChangeListener(checkedChangeListener);
        mPayParent = (ViewGroup) view.findViewById(R.id.payview_parent);
        title = (TextView) view.findViewById(R.id.payment_name);
        mLogoParent = view.findViewById(R.id.payment_logo_parent);
        images = (ImageView) view.findViewById(R.id.payment_images);
        content = (TextView) view.findViewById(R.id.payment_detail);
        avator = (ImageView) view.findViewById(R.id.payment_logo);
        advParentView = view.findViewById(R.id.adver_view);
        ivAdvert = view.findViewById(R.id.iv_adver);
        feeTitle = (TextView) view.findViewById(R.id.fee_title);
        discount = view.findViewById(R.id.payment_discount);
        discountTv = view.findViewById(R.id.payment_discount_text);
        // Forwarding row taps to performClick sends them through the same checked-change rule as
        // taps on the box itself.
        mPayParent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select.performClick();
            }
        });

        addView(view);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public ImageView getImages() {
        return images;
    }

    /**
     * Replaces only the reference that setImageDetails loads into; the passed view is not added to
     * this layout.
     */
    public void setImages(ImageView images) {
        this.images = images;
    }

    public void setContent(CharSequence content) {
        this.content.setText(content);
        // TextUtils.isEmpty treats null and an empty string alike, so either hides the detail
        // line.
        if (TextUtils.isEmpty(content)) {
            this.content.setVisibility(View.GONE);
        } else {
            this.content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call makes the advert area visible and hands GlideUtils the common_loading drawable
     * along with the path; nothing here hides the area again.
     */
    public void setAdvert(String path) {
        advParentView.setVisibility(View.VISIBLE);
        GlideUtils.loadImage(ivAdvert, R.drawable.common_loading, path);
    }

    public void setDiscount(String desc) {
        if (TextUtils.isEmpty(desc)) {
            discount.setVisibility(GONE);
        } else {
            discount.setVisibility(VISIBLE);
        }
        discountTv.setText(desc);
    }

    public void setFeeTitle(String feeStr) {
        if (TextUtils.isEmpty(feeStr)) {
            feeTitle.setVisibility(GONE);
        } else {
            feeTitle.setVisibility(VISIBLE);
        }
        feeTitle.setText(feeStr);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImage(String url) {
        GlideUtils.loadImageNoCache(avator, url);
    }

    public void setImage(int logoId) {
        avator.setImageResource(logoId);
    }

    public void setBold() {
        title.getPaint().setFakeBoldText(true);
    }

    /**
     * Clears earlier logos first, so repeated calls replace rather than append; each URL gets its
     * own 30 dp square image with a 17 dp left margin, and a null or empty list leaves the area
     * empty.
     */
    public void setImageList(List<String> imageUrlList) {
        mLogoParent.removeAllViews();
        if (imageUrlList != null && imageUrlList.size() > 0) {
            for (String imageUrl : imageUrlList) {
                ImageView imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_payview,
                        null);
                GlideUtils.loadImageNoCache(imageView, imageUrl);
                LayoutParams layoutParams = new LayoutParams(DisplayUtil.dip2px(30),
                        DisplayUtil.dip2px(30));
                layoutParams.setMargins(DisplayUtil.dip2px(17),0,0,0);
                mLogoParent.addView(imageView, layoutParams);
            }
        }
    }

    /**
     * Looks the view up on each call rather than caching it.
     */
    public ImageView getRightIconImageView() {
        return view.findViewById(R.id.iv_right_icon);
    }

    /**
     * Loads only the first URL and shows the image; a null or empty list leaves the image and its
     * visibility unchanged.
     */
    public void setImageDetails(List<String> imageUrlList) {
        if (imageUrlList != null && imageUrlList.size() > 0) {
            String url = imageUrlList.get(0);
            GlideUtils.loadImageNoCache(images, url);
            images.setVisibility(VISIBLE);
        }
    }

    /**
     * Detaching the listener first means a programmatic change neither reaches CheckChangeListener
     * nor gets reverted, so setCheck(false) is the way to clear a row.
     */
    public void setCheck(boolean on) {
        select.setOnCheckedChangeListener(null);
        select.setChecked(on);
        select.setOnCheckedChangeListener(checkedChangeListener);
    }

    public boolean isCheck() {
        return select.isChecked();
    }

    public CheckChangeListener getListener() {
        return listener;
    }

    public void setListener(CheckChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Any uncheck is undone at once, so user taps can select a row but never deselect it; only a
     * change to checked reaches the listener, with this view passed along so one listener can tell
     * rows apart.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!isChecked) {// 選中狀態不做改變
                buttonView.setChecked(true);
                return;
            }
            if (listener != null) {
                listener.onCheck(isChecked, PayView.this);
            }
        }
    };

    public interface CheckChangeListener {
        void onCheck(boolean isChecked, PayView payView);
    }

}
