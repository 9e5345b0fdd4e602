/*
 * Collects free-text feedback and passes it to the presenter's feedBack method after trimming it
 * and checking it is not empty. When the presenter calls feedBackSuccess, the screen shows a
 * confirmation toast and closes.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.minoto.news.R;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.mvp.contract.FeedBackActivityContract;
import com.minoto.news.mvp.presenter.FeedBackActivityPresenter;
import com.minoto.news.util.TextUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FeedBackActivity extends BaseMvpActivity<FeedBackActivityPresenter>
        implements FeedBackActivityContract.View {

    @ViewInject(R.id.ed_feed_back_content)
    private EditText edContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(getResources().getString(R.string.feed_back_title));
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void feedBackSuccess() {
        showToast(getResources().getString(R.string.commit_success));
        finish();
    }

    /**
     * xUtils binds taps on tv_commit to this private method. Input is trimmed before the check, so
     * "  " becomes "" and shows the field's hint as a toast instead of being sent. Non-empty text
     * is sent in its trimmed form.
     */
    @Event(R.id.tv_commit)
    private void commitClick(View v) {
        if (TextUtil.isEmpty(edContent.getText().toString().trim())) {
            showToast(edContent.getHint().toString());
            return;
        }
        mPresenter.feedBack(edContent.getText().toString().trim());
    }
}
