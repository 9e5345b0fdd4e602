/*
 * Shows the account-deletion terms and deletes the account once the user has ticked the agreement
 * box. initData parses a JSON string embedded in the code with GsonUtil into
 * AccountCancellationBean. The bean's title fills the header and its content list feeds a
 * RecyclerView through AccountCancellationAdapter. The submit handler checks the box, then calls
 * RequestUtils.delUser. On success it clears local user data, starts home and then login, posts a
 * logout event on EventBus and finishes; on failure it only shows the server message.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.AccountCancellationAdapter;
import com.minoto.news.base.BaseActivity;
import com.minoto.news.config.EventType;
import com.minoto.news.entity.AccountCancellationBean;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.util.AppUtil;
import com.minoto.news.util.GsonUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @描述: 注销管理详细界面
 */
public class AccountCancellationActivity extends BaseActivity {

    private final static String TAG = "AccountCancellation";

    @ViewInject(R.id.tv_account_cancellation_title)
    private TextView mTvTitle;

    @ViewInject(R.id.rv_account_cancellation_describe)
    private RecyclerView mRvDescribe;

    @ViewInject(R.id.cb_agree_cancellation)
    private CheckBox mCbAgree;

    @Override
    protected int getRootView() {
        return R.layout.acticity_account_cancellation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(R.string.account_cancellation);
        initData();
    }

    @Override
    protected void initData() {
        // The terms are fixed text parsed at runtime; the JSON keys must match the bean's title
        // and content fields, and the four content strings become four list rows.
        String jsonStr = "{\n" +
                "    \"title\": \"很遗憾，貔貅AI无法继续为您提供服务，感谢您一直以来的陪伴支持。注销账户后，将放弃以下权益和资产：\",\n" +
                "    \"content\": [\n" +
                "      \"自愿放弃在貔貅AI的资产和虚拟权益\",\n" +
                "      \"账户内无未完成的订单和服务\",\n" +
                "      \"账户信息、会员权益将被删除\",\n" +
                "      \"交易记录将被删除\"\n" +
                "    ]\n" +
                "  }";
        AccountCancellationBean bean = GsonUtil.parseGson(jsonStr, AccountCancellationBean.class);
        // This resolves to the private setTitle(String) overload, which is more specific than
        // Activity's setTitle(CharSequence), so the text goes into the header view rather than the
        // window title.
        setTitle(bean.getTitle());
        setTipsList(bean.getContent());
    }

    private void setTitle(String title) {
        mTvTitle.setText(title);
    }

    private void setTipsList(List<String> tipList) {
        AccountCancellationAdapter adapter = new AccountCancellationAdapter(tipList);
        // A vertical linear layout shows one tip per row, in the same order as the JSON array.
        mRvDescribe.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvDescribe.setAdapter(adapter);
    }

    @Event(value = R.id.btn_account_cancellation_submit)
    private void toLogout(View view) {
        // With the box unchecked the method returns after a hint toast, so no delete request is
        // ever sent without agreement.
        if (!mCbAgree.isChecked()) {
            showToast(getResources().getString(R.string.account_cancellation_agree_hint));
            return;
        }
        RequestUtils.delUser(new HttpCallBack<String>() {
            @Override
            public void success(String result, String msg) {
                // Local user data is cleared before any navigation, so the screens started next
                // see a logged-out state; home is started before login, so login is the last one
                // opened.
                AppUtil.clearUser();
                NavigationHelper.getInstance().startHomeActivity();
                NavigationHelper.getInstance().startNewLoginActivity();
                // Subscribers match on the exact "logout_success" string carried by EventType.
                EventBus.getDefault().post(new EventType("logout_success"));
                finish();
            }

            @Override
            public void failure(String code, String msg) {
                // On failure nothing local is cleared and the screen stays open, showing the
                // server's message.
                showToast(msg);
            }
        });
    }
}
