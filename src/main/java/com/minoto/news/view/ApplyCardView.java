/*
 * Shows a card picture that flips between a front and a back drawable, chosen by whether the card
 * is physical or virtual, each time open() is called. A flip starts the stored open or close
 * animation on the content view. When that first half ends, its listener swaps the image and
 * starts a fresh second-half rotation so the new face turns back into view. isOpen records which
 * face the next flip leaves, and isShowCvvCode follows it. Only the Context-and-boolean
 * constructor inflates the layout and builds both animations, and open() relies on them.
 */
package com.minoto.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.minoto.news.R;

public class ApplyCardView extends ConstraintLayout {
    private Rotate3dAnimation openAnimation;
    private Rotate3dAnimation closeAnimation;
    /**
     * True once a flip toward the back has begun; clickView toggles it as the animation starts,
     * not when it ends.
     */
    private boolean isOpen = false;
    private Context mContext;
    private ImageView ivCardBg;
    private ConstraintLayout root;
    private boolean isPhysicalCard = true;
    private boolean isShowFullCardNo = false;
    private boolean isShowCvvCode = false;
    private ApplyCardView.ItemClickListener clickListener;


    public interface ItemClickListener {
        void onClick();
    }

    public ApplyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ApplyCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApplyCardView(Context context, boolean isPhysicalCard) {
        this(context, null);
        this.isPhysicalCard = isPhysicalCard;
        mContext = context;
        // With attachToRoot true, the inflated views are added under this view and the call
        // returns this view, so the cast holds and the lookups below search the new children.
        ConstraintLayout parentView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.view_apply_card, this, true);
        ivCardBg = parentView.findViewById(R.id.iv_card_bg);
        root = parentView.findViewById(R.id.content_view);
        if (isPhysicalCard) {
            ivCardBg.setImageResource(R.drawable.card_defalut);
        } else {
            ivCardBg.setImageResource(R.drawable.card_virtual);
        }
        initOpenAnim();
        initCloseAnim();
    }

    private void initOpenAnim() {

        // Passed 0 and 90 as the first half of the flip; setFillAfter keeps its final transform in
        // place until the listener swaps the image.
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
                Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0, false);
                rotation.setDuration(350);//旋转时间
                rotation.setFillAfter(true);


                root.startAnimation(rotation);
            }


        });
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
     * Returns early while either stored animation has started and not yet ended; an animation that
     * never ran reports hasStarted false and passes. Example: with isOpen false, the first call
     * starts openAnimation and sets isOpen and isShowCvvCode to true, and a call after it ends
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
     * Only records the flag; the next clickView overwrites it with isOpen.
     */
    public void setShowCvvCode(boolean showCvvCode) {
        isShowCvvCode = showCvvCode;
    }

    public void open() {
        clickView();
    }

}
