/*
 * Displays a card with a number, expiry date, CVV, top-right label and frozen cover, and flips it
 * between front and back each time open() is called. A flip starts the stored open or close
 * animation on the content view. When that first half ends, its listener swaps the background
 * drawable, switches which text views are shown, and starts a fresh second-half rotation. The
 * front shows the number and expiry, and the back shows only the CVV. isOpen and isShowCvvCode
 * follow the last flip. Taps are reported only after setCardViewClick installs a touch listener,
 * which hands each completed touch to the OnCardClick set through setCardClick. Only the
 * Context-and-boolean constructor inflates the layout and builds the animations.
 */
package com.minoto.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.minoto.news.R;

public class CardView extends ConstraintLayout {
    private Rotate3dAnimation openAnimation;
    private Rotate3dAnimation closeAnimation;
    /**
     * True once a flip toward the back has begun; clickView toggles it as the animation starts,
     * not when it ends.
     */
    private boolean isOpen = false;
    private Context mContext;
    private TextView tvCardNo;
    private TextView tvCardCvv;
    private ImageView ivCardBg;
    private TextView tvTopRightText;
    private ImageView ivFrozenCover;
    private TextView tvExpireDate;
    private ConstraintLayout root;
    private boolean isPhysicalCard = true;
    private boolean isShowFullCardNo = false;
    private boolean isShowCvvCode = false;
    private ItemClickListener clickListener;
    private OnCardClick cardClick;

    public interface OnCardClick {
        void onCardClick();
    }
    public interface ItemClickListener {
        void onClick();
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, boolean isPhysicalCard) {
        this(context, null);
        this.isPhysicalCard = isPhysicalCard;
        mContext = context;
        // With attachToRoot true, the inflated views become children of this view and the call
        // returns this view, so the cast holds and each findViewById below searches those
        // children.
        ConstraintLayout parentView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.view_smile_card, this, true);
        tvCardNo = parentView.findViewById(R.id.tv_card_front_no);
        tvCardCvv = parentView.findViewById(R.id.tv_card_cvv);
        ivCardBg = parentView.findViewById(R.id.iv_card_bg);
        tvTopRightText = parentView.findViewById(R.id.tv_apply_card);
        ivFrozenCover = parentView.findViewById(R.id.frozen_cover);
        tvExpireDate = parentView.findViewById(R.id.tv_expire_date);
        root = parentView.findViewById(R.id.content_view);
        // Only the background drawable depends on the card type; the number and expiry text are
        // set to white in either case.
        if (isPhysicalCard) {
            ivCardBg.setImageResource(R.drawable.card_defalut);
            tvCardNo.setTextColor(context.getResources().getColor(R.color.white));
            tvExpireDate.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            ivCardBg.setImageResource(R.drawable.card_virtual);
            tvCardNo.setTextColor(context.getResources().getColor(R.color.white));
            tvExpireDate.setTextColor(context.getResources().getColor(R.color.white));
        }
        initOpenAnim();
        initCloseAnim();
    }

    private void initOpenAnim() {

        openAnimation = new Rotate3dAnimation(0, 90, true);
        openAnimation.setDuration(350);//旋转时间，这个数值越大，旋转速度越慢。
        openAnimation.setFillAfter(true);//旋转完要不要恢复原状
        openAnimation.setInterpolator(new AccelerateInterpolator());//玩过插补器的朋友应该知道代表什么意思，告诉下不了解的，AccelerateInterpolator  在动画开始的地方速率改变比较慢，然后开始加速
        openAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isPhysicalCard) {
                    ivCardBg.setImageResource(R.drawable.card_behind);
                } else {
                    ivCardBg.setImageResource(R.drawable.card_virtual_behind);
                }
                tvCardNo.setVisibility(GONE);
                tvExpireDate.setVisibility(GONE);
                tvCardCvv.setVisibility(VISIBLE);
                Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0, false);
                rotation.setDuration(350);//旋转时间
                rotation.setFillAfter(true);


                root.startAnimation(rotation);
            }


        });
    }

    /**
     * Shows the top-right label, whose text comes from setTopRightText; hideRight uses GONE, which
     * also frees the label's layout space.
     */
    public void showActivation() {
        tvTopRightText.setVisibility(VISIBLE);
    }

    public void hideRight() {
        tvTopRightText.setVisibility(GONE);
    }

    public void setTopRightText(String text) {
        tvTopRightText.setText(text);
    }

    private void initCloseAnim() {

        closeAnimation = new Rotate3dAnimation(0, 90, true);
        closeAnimation.setDuration(350);//旋转时间，这个数值越大，旋转速度越慢。
        closeAnimation.setFillAfter(true);//旋转完要不要恢复原状
        closeAnimation.setInterpolator(new AccelerateInterpolator());
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isPhysicalCard) {
                    ivCardBg.setImageResource(R.drawable.card_defalut);
                } else {
                    ivCardBg.setImageResource(R.drawable.card_virtual);
                }
                tvCardNo.setVisibility(VISIBLE);
                tvExpireDate.setVisibility(VISIBLE);
                tvCardCvv.setVisibility(GONE);
                Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0, false);
                rotation.setDuration(350);//旋转时间
                rotation.setFillAfter(true);


                root.startAnimation(rotation);
            }


        });
    }

    public ItemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces any touch listener already on the content view. Returning true for ACTION_DOWN
     * claims the gesture so the matching ACTION_UP reaches this listener, while moves, cancels and
     * other actions return false.
     */
    public void setCardViewClick(){
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // cardClick is read at touch time, so setCardClick may be called before or
                    // after setCardViewClick; with no listener the UP is still consumed.
                    if (cardClick != null){
                        cardClick.onCardClick();
                    }

                    return true;
                }
                return event.getAction() == MotionEvent.ACTION_DOWN;
            }
        });
    }

    public OnCardClick getCardClick() {
        return cardClick;
    }

    public void setCardClick(OnCardClick cardClick) {
        this.cardClick = cardClick;
    }

    public void setCardNo(String cardNo) {
        tvCardNo.setText(cardNo);
    }
    public void setCardExpireDate(String expireDate) {
        tvExpireDate.setText(expireDate);
    }

    public void setCardCvv(String cardCvv) {
        tvCardCvv.setText(cardCvv);
    }


    /**
     * Returns early while either stored animation has started and not yet ended; one that never
     * ran reports hasStarted false and passes. Example: with isOpen false, a call starts
     * openAnimation and sets isOpen and isShowCvvCode to true, so the next call after it ends
     * starts closeAnimation and sets both back to false.
     */
    private void clickView() {
        if (openAnimation.hasStarted() && !openAnimation.hasEnded()) {
            return;
        }
        if (closeAnimation.hasStarted() && !closeAnimation.hasEnded()) {
            return;
        }
        if (isOpen) {
            root.startAnimation(closeAnimation);
        } else {
            root.startAnimation(openAnimation);
        }

        isOpen = !isOpen;
        isShowCvvCode = isOpen;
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

    /**
     * Only records the flag; visibility of the CVV view is changed by the flip listeners, and the
     * next flip overwrites this value with isOpen.
     */
    public void setShowCvvCode(boolean showCvvCode) {
        isShowCvvCode = showCvvCode;
    }

    public void open() {
        clickView();
    }

    /**
     * Toggles the frozen cover on its own, independent of the flip state.
     */
    public void setFrozenCoverShow() {
        ivFrozenCover.setVisibility(VISIBLE);
    }

    public void setFrozenCoverHide() {
        ivFrozenCover.setVisibility(GONE);
    }

}
