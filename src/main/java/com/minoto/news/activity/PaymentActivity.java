/*
 * Shows the fee for a card application, lets the user choose a payment method and asks the view
 * model to create a pay order. onCreate reads the ApplyCardBean extra, builds a single KHQR
 * payment option and lays it out as PayView rows. The pay button calls createPayOrder. The
 * observer set in initDataListener receives the resulting QR entity, copies its book id into the
 * bean and opens the KHQR pay screen with the pay URL.
 */
package com.minoto.news.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.minoto.news.R;
import com.minoto.news.base.BaseViewModelActivity;
import com.minoto.news.config.Constant;
import com.minoto.news.entity.ApplyCardBean;
import com.minoto.news.entity.KHQRQRCodeEntity;
import com.minoto.news.entity.OpenCardFeeEntity;
import com.minoto.news.entity.PayBean;
import com.minoto.news.entity.PayInfo;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.util.StringUtil;
import com.minoto.news.view.PayView;
import com.minoto.news.viewModel.PaymentActivityViewModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PaymentActivity extends BaseViewModelActivity<PaymentActivityViewModel> {
    @ViewInject(R.id.payment_select_parent)
    private LinearLayout mParent;
    @ViewInject(R.id.payment_payamount)
    private TextView mPayAmount;
    @ViewInject(R.id.payment_nodiscount)
    private TextView mOrderNoDis;
    /**
     * The row that is currently checked, kept so that checking another row unchecks it.
     */
    private PayView lastPay;
    /**
     * Must be present in the intent extras, because onCreate uses it without null checks.
     */
    private ApplyCardBean applyCardBean;
    private OpenCardFeeEntity.FeeListDTO feeListDTO;
    private String checkCode;
    @Override
    protected int getRootView() {
        return R.layout.activity_payment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(getResources().getString(R.string.pay_apply_card_fee));
        applyCardBean = (ApplyCardBean) getIntent().getExtras().getSerializable(Constant.KEY_APPLY_CARD_BEAN);
        feeListDTO = applyCardBean.getFeeListDTO();
        initPayData();
    }

    @Event(value = {R.id.payment_payview}, type = View.OnClickListener.class)
    private void payClick(View view) {
        // The amount comes from the fee entry and the book id from the bean. The other two
        // arguments are fixed literals.
        viewModel.createPayOrder("00000000000000000000","1",applyCardBean.getFeeListDTO().getAmount(),applyCardBean.getOpenCardBookId());
    }

    private void initPayData() {
        List<PayInfo> payInfos = new ArrayList<>();
        payInfos.add(new PayInfo("KHQR", R.drawable.icon_khqr, getResources().getString(R.string.khqr_pay_hint)));
        PayBean payBean = new PayBean();
        payBean.setPayInfoList(payInfos);
        // The PayBean gets the raw amount, but the screen shows getShowAmount instead.
        payBean.setAmount(feeListDTO.getAmount());
        initPayMethod(payBean);
    }

    private void initPayMethod(PayBean payBean) {
        // Clearing the rows first means a second call does not duplicate them.
        mParent.removeAllViews();
        mPayAmount.setText("$" + StringUtil.getDFString(feeListDTO.getShowAmount()));
        // setFlags replaces all of the paint's flags, leaving only anti-aliasing and
        // strike-through on the no-discount text.
        mOrderNoDis.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        if (payBean != null && payBean.getPayInfoList() != null && payBean.getPayInfoList().size() > 0) {
            for (int i = 0; i < payBean.getPayInfoList().size(); i++) {
                PayInfo payInfo = payBean.getPayInfoList().get(i);
                PayView payView = (PayView) layoutInflater.inflate(R.layout.view_payview_parent, null);
                // The first row is checked before its listener is attached.
                if (i == 0) {
                    payView.setCheck(true);
                }
                // Makes the rows act as a single choice: checking one unchecks the previous one,
                // and the checked row is remembered.
                payView.setListener(new PayView.CheckChangeListener() {
                    @Override
                    public void onCheck(boolean check, PayView p) {
                        try {
                            if (lastPay != null && lastPay != p) {
                                lastPay.setCheck(false);
                            }
                        } catch (Exception e) {
                        }
                        lastPay = p;
                    }
                });
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 0);
                mParent.addView(payView, layoutParams);
                payView.setTitle(payInfo.getTitle());
                payView.setImage(payInfo.getImgId());
                payView.setContent(payInfo.getHint());
                // Titles containing "ABA" or "Card" are shown in bold. The only option built here
                // is "KHQR", so it is not bold.
                if (payInfo.getTitle().contains("ABA") || payInfo.getTitle().contains("Card")) {
                    payView.setBold();
                }
            }
        }
    }

    @Override
    protected void initDataListener() {
        viewModel.getKhqrQRCodeEntity().observe(this, new Observer<KHQRQRCodeEntity>() {
            @Override
            public void onChanged(KHQRQRCodeEntity khqrQRCodeEntity) {
                // A null value is ignored. The book id is stored on the bean before it is passed
                // on, so the pay screen receives it.
                if (khqrQRCodeEntity!=null){
                    applyCardBean.setBookId(khqrQRCodeEntity.getBookId());
                    NavigationHelper.getInstance().startKHQRPayActivity(khqrQRCodeEntity.getPayUrl(),applyCardBean);
                }
            }
        });
    }
}
