/*
 * A bottom bar of four tabs inflated from a layout. A tap clears every tab, marks the tapped one
 * selected, and reports its index to a listener: 0 for card, 1 for ai, 2 for wallet, 3 for person.
 * The listener is called only when the index differs from the one kept in the static
 * mCurIndicator.
 */
package com.minoto.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.minoto.news.R;

public class HomeBottomIndicator extends FrameLayout implements View.OnClickListener {
    private TextView tvCard;
    private TextView tvWallet;
    private TextView tvPerson;
    private TextView tvAI;

    /**
     * Because it is static, every instance shares one value. 0 to 3 name the last reported tab,
     * and -1 means none has been reported.
     */
    public static int mCurIndicator = -1;
    private int mDefaultIndicator = 0;
    private OnIndicateListener mOnIndicateListener;

    public HomeBottomIndicator(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the bar and wires the tabs; the other constructors leave the
     * TextViews unset. XML inflation uses this two-argument path.
     */
    public HomeBottomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflate=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate.inflate(R.layout.home_bottombar,this,true);
        initView();
        init();
    }

    public HomeBottomIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeBottomIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView() {
        tvCard = findViewById(R.id.tv_card);
        tvWallet = findViewById(R.id.tv_wallet);
        tvPerson = findViewById(R.id.tv_person);
        tvAI = findViewById(R.id.tv_ai);

        tvCard.setOnClickListener(this);
        tvAI.setOnClickListener(this);
        tvWallet.setOnClickListener(this);
        tvPerson.setOnClickListener(this);
    }

    private void init() {
        // Card is shown as selected, and mCurIndicator starts again at -1 for this bar.
        mCurIndicator = -1;
        tvCard.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Selection is cleared before the listener check, so with no listener a tap leaves every
        // tab unselected.
        resetCheck();
        if (mOnIndicateListener==null)return;
        switch (v.getId()) {
            case R.id.tv_card:
                // init resets the index to -1, so the first tap on Card still reports 0 even
                // though Card already looks selected.
                if (mCurIndicator != 0) {
                    mCurIndicator=0;
                    mOnIndicateListener.onIndicate(v, mCurIndicator);
                }
                tvCard.setSelected(true);
                break;
            case R.id.tv_ai:
                if (mCurIndicator != 1) {
                    mCurIndicator=1;
                    mOnIndicateListener.onIndicate(v,  mCurIndicator);
                }
                tvAI.setSelected(true);
                break;
            case R.id.tv_wallet:
                if (mCurIndicator != 2) {
                    mCurIndicator=2;
                    mOnIndicateListener.onIndicate(v,  mCurIndicator);
                }
                tvWallet.setSelected(true);
                break;
            case R.id.tv_person:
                if (mCurIndicator != 3) {
                    mCurIndicator=3;
                    mOnIndicateListener.onIndicate(v,  mCurIndicator);
                }
                tvPerson.setSelected(true);
                break;
        }
    }

    private void resetCheck() {
        tvCard.setSelected(false);
        tvAI.setSelected(false);
        tvWallet.setSelected(false);
        tvPerson.setSelected(false);
    }

    public void setOnIndicateListener(OnIndicateListener onIndicateListener) {
        this.mOnIndicateListener = onIndicateListener;
    }

    public interface OnIndicateListener {
        void onIndicate(View v, int index);
    }
}
