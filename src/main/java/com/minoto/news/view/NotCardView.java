/*
 * Card-shaped ConstraintLayout that inflates view_not_card and exposes setters for the card
 * number, CVV and expiry text and for showing or hiding a frozen cover. setCardViewClick makes a
 * release on the content area open the apply-card-type screen through NavigationHelper. The flip
 * guard in clickView, reached through open(), only returns early while either Rotate3dAnimation
 * has started and not ended; the two show flags are held for callers to read back.
 */
package com.minoto.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.minoto.news.R;
import com.minoto.news.helper.NavigationHelper;

public class NotCardView extends ConstraintLayout {

    private ConstraintLayout root;

    private TextView tvCardNo, tvCardCvv, tvExpireDate;
    private ImageView ivFrozenCover, ivCardBg;
    private Context mContext;

    // 翻转动画
    private Rotate3dAnimation openAnimation;
    private Rotate3dAnimation closeAnimation;

    private boolean isShowFullCardNo = false;
    private boolean isShowCvvCode = false;

    /**
     * Only the one-argument constructor inflates the layout and finds the child views; this one
     * and the two-argument form call only the superclass.
     */
    public NotCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Chains to the three-argument constructor first, then inflates view_not_card into this view
     * with attachToRoot true, so the returned view is this layout itself and the lookups below
     * search its new children.
     */
    public NotCardView(Context context) {
        this(context, null);
        this.mContext = context;
        ConstraintLayout mView = (ConstraintLayout) LayoutInflater.from(context)
                .inflate(R.layout.view_not_card, this, true);

        tvCardNo = mView.findViewById(R.id.tv_card_front_no);
        tvCardCvv = mView.findViewById(R.id.tv_card_cvv_no);
        ivCardBg = mView.findViewById(R.id.iv_card_bg);
        ivFrozenCover = mView.findViewById(R.id.frozen_cover);
        tvExpireDate = mView.findViewById(R.id.tv_expire_date);
        root = mView.findViewById(R.id.content_view);
    }

    public NotCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setCardViewClick() {
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming ACTION_DOWN keeps this gesture's later events, including ACTION_UP,
                // flowing to this listener; other actions return false.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    NavigationHelper.getInstance().startApplyCardTypeActivity();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                }
                return false;
            }
        });
    }

    private ItemClickListener clickListener;

    public ItemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // 回调
    private OnNotCardClickListener notCardClickListener;

    public OnNotCardClickListener getNotCardClickListener() {
        return notCardClickListener;
    }

    public void setNotCardClickListener(OnNotCardClickListener notCardClickListener) {
        this.notCardClickListener = notCardClickListener;
    }

    public void setCardNo(String cardNo) {
        tvCardNo.setText(cardNo);
    }

    public void setCardExpireDate(String expireDate) {
        tvExpireDate.setText(expireDate);
    }

    public void setCardCvv(String cvv) {
        tvCardCvv.setText(cvv);
    }

    public interface ItemClickListener {
        void onClick();
    }

    /**
     * Returns early while either flip animation is mid-run; when neither is running it does
     * nothing further.
     */
    private void clickView() {
        if (openAnimation != null && openAnimation.hasStarted() && !openAnimation.hasEnded()) {
            return;
        }

        if (closeAnimation != null && closeAnimation.hasStarted() && !closeAnimation.hasEnded()) {
            return;
        }
    }

    public boolean isShowFullCardNo() {
        return isShowFullCardNo;
    }

    public void setShowFullCardNo(boolean showFullCardNo) {
        isShowFullCardNo = showFullCardNo;
    }


    public boolean isShowCvvCode() {
        return isShowCvvCode;
    }

    public void setShowCvvCode(boolean showCvvCode) {
        isShowCvvCode = showCvvCode;
    }

    public void open() {
        clickView();
    }

    public interface OnNotCardClickListener {
        void onClick();
    }

    public void setFrozenCoverShow() {
        ivFrozenCover.setVisibility(VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden cover takes no layout space.
     */
    public void setFrozenCoverHide() {
        ivFrozenCover.setVisibility(GONE);
    }
}
