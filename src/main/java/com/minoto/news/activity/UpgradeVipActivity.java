/*
 * Sells VIP membership: it loads products through the presenter, lets the user pick a product and
 * a payment method, and the pay button starts the payment. The adapters' check callbacks write
 * payID, price and payType, and payClick reads them. Payment is two chained requests: create an
 * order, then fetch the payment parameters for that order's id and hand them to the WeChat SDK. A
 * failure at either step shows the server message as a toast. It also builds the agreement line,
 * whose bracketed title opens a web page.
 */
package com.minoto.news.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.minoto.news.R;
import com.minoto.news.adapter.PayMethodAdapter;
import com.minoto.news.adapter.VipProductAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.dao.UserDao;
import com.minoto.news.entity.GetPayEntity;
import com.minoto.news.entity.PayMethodBean;
import com.minoto.news.entity.PayOrderEntity;
import com.minoto.news.entity.UpgradeVipItemEntity;
import com.minoto.news.entity.UserInfo;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.UpgradeVipActivityContract;
import com.minoto.news.mvp.presenter.UpgradeVipActivityPresenter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables"})
public class UpgradeVipActivity extends BaseMvpActivity<UpgradeVipActivityPresenter>
        implements UpgradeVipActivityContract.View {

    @ViewInject(R.id.rv_product_item)
    private RecyclerView rvProductItem;

    @ViewInject(R.id.rv_pay_method)
    private RecyclerView rvPayMethod;

    @ViewInject(R.id.tv_price)
    private TextView tvPrice;

    @ViewInject(R.id.tv_privacy)
    private TextView tvAgreement;


    private PayMethodAdapter payMethodAdapter;
    private VipProductAdapter productAdapter;
    // Index of the checked row in the payment-method list. The list holds one entry, so the index
    // stays 0, and payClick continues to WeChat only when it is 0.
    private int payType = 0;
    // payID and price are those of the highlighted product: the first one until the user checks
    // another.
    private String payID = "";
    private String price = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("");
        // The product list is requested here and delivered through getPaymentGoodListSuccess.
        mPresenter.getPaymentGoodList();
        initData();
        initAgreementTextView();
    }

    private void initAgreementTextView() {
        String message = getString(R.string.vip_buy_hint1);
        // The link runs from the opening title bracket through the closing one. The end is the
        // index of "》" plus one because setSpan's end is exclusive: for "ab《cd》e" the start is 2
        // and the end is 6, covering "《cd》".
        int agreementStartIndex = message.indexOf("《");
        int agreementEndIndex = message.indexOf("》") + 1;
        SpannableString spannableString = new SpannableString(message);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#018EDA")),
                agreementStartIndex, agreementEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpanAgreement = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                NavigationHelper.getInstance().startWebviewActivity("https://www.app.example/vipServiceAgreement.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link look: the range is painted in the theme color and the
                // underline is turned off.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme_color));
                ds.setUnderlineText(false);
            }
        };

        spannableString.setSpan(clickableSpanAgreement,
                agreementStartIndex, agreementEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the title would not open
        // the page. The transparent highlight hides the tint shown while the link is pressed.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(Color.TRANSPARENT);

    }

    @Override
    protected void initData() {
        List<PayMethodBean> payList = new ArrayList<>();
        // Only one payment method is offered, so position 0 is the WeChat row that payClick checks
        // for.
        payList.add(new PayMethodBean("微信支付", "wechat"));
        payMethodAdapter = new PayMethodAdapter(payList, new PayMethodAdapter.OnItemCheckListener() {
            @Override
            public void onCheck(int position) {
                payType = position;
            }
        });
        rvPayMethod.setLayoutManager(new LinearLayoutManager(mActivity));
        rvPayMethod.setAdapter(payMethodAdapter);

    }

    @Override
    public void getPaymentGoodListSuccess(List<UpgradeVipItemEntity> upgradeVipItemEntities) {
        // The first product is preselected: its id and price are stored and shown before the user
        // checks anything.
        String value = upgradeVipItemEntities.get(0).getValue();
        payID = upgradeVipItemEntities.get(0).getId();
        price = value;
        tvPrice.setText("￥" + value);
        // The adapter and two-column grid are built on the first answer only. Later answers reuse
        // the existing adapter and call notifyDataSetChanged.
        if (productAdapter == null) {
            productAdapter = new VipProductAdapter(upgradeVipItemEntities, new VipProductAdapter.OnItemCheckListener() {
                @Override
                public void onCheck(int position) {
                    // Checking a product replaces payID and price with that row's values and
                    // updates the shown price, so the next order carries the checked product.
                    payID = upgradeVipItemEntities.get(position).getId();
                    price = upgradeVipItemEntities.get(position).getValue();
                    tvPrice.setText("￥" + upgradeVipItemEntities.get(position).getValue());
                }
            });
            rvProductItem.setLayoutManager(new GridLayoutManager(mActivity, 2));
            rvProductItem.setAdapter(productAdapter);
        } else {
            productAdapter.notifyDataSetChanged();
        }
    }

    @Event(R.id.tv_pay)
    private void payClick(View v) {
        // With no stored user the click does nothing. Otherwise an order is created for the user's
        // id with the selected product id and price.
        UserInfo user = UserDao.getInstance().getUser();
        if (user != null) {
            RequestUtils.createOrder(user.getUser_id(), payID, price,
                    new HttpCallBack<PayOrderEntity>() {
                        @Override
                        public void success(PayOrderEntity result, String message) {
                            // A null order is ignored without a message, and a payment type other
                            // than 0 sends no payment request.
                            if (result != null) {
                                if (payType == 0) {
                                    // The second request uses the new order's id to fetch the
                                    // signed parameters the WeChat SDK expects.
                                    RequestUtils.getWechatPay(result.getId(), new HttpCallBack<GetPayEntity>() {
                                        @Override
                                        public void success(GetPayEntity entity, String message) {
                                            try {
                                                if (entity != null) {
                                                    // 初始化微信支付并发送支付请求
                                                    IWXAPI wxapi = WXAPIFactory.createWXAPI(UpgradeVipActivity.this, "YOUR_WECHAT_APP_ID", true);
                                                    // Every PayReq field is copied from the server
                                                    // response, and sendReq hands the request to the
                                                    // WeChat app.
                                                    PayReq req = new PayReq();
                                                    req.appId = entity.getAppId(); // 微信开放平台分配的APPID
                                                    req.partnerId = entity.getPartnerId(); // 微信支付分配的商户号
                                                    req.prepayId = entity.getPrepayId(); // 微信返回的支付交易会话ID
                                                    req.nonceStr = entity.getNonceStr(); // 随机字符串
                                                    req.timeStamp = entity.getTimeStamp(); // 时间戳
                                                    req.sign = entity.getSign(); // 签名
                                                    req.packageValue = entity.getPackageValue();
                                                    wxapi.sendReq(req); // 发起支付请求
                                                }
                                            } catch (Exception e) {
                                                // An exception while building or sending the request
                                                // is only printed; the user sees no message.
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void failure(String code, String message) {
                                            showToast(message);
                                        }
                                    });
                                }

                            }
                        }

                        @Override
                        public void failure(String code, String message) {
                            // Order-creation failures show the server's message, as the nested
                            // payment-parameter callback does.
                            showToast(message);
                        }
                    });
        }


    }

    @Override
    protected int getRootView() {
        return R.layout.activti_upgrade_vip;
    }
}
