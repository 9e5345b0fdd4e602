/*
 * Lets the user change their nickname: the field starts with the nickname of the locally stored
 * user, and confirm sends the trimmed text through the presenter. modifySuccess then writes the
 * new nickname back to the stored user and closes the screen.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.minoto.news.R;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.dao.UserDao;
import com.minoto.news.entity.UserInfo;
import com.minoto.news.mvp.contract.ModifyNickNameActivityContract;
import com.minoto.news.mvp.presenter.ModifyNickNameActivityPresenter;
import com.minoto.news.util.TextUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * description:修改昵称
 */
public class ModifyNickNameActivity extends BaseMvpActivity<ModifyNickNameActivityPresenter> implements ModifyNickNameActivityContract.View {

    @ViewInject(R.id.ed_nick_name)
    private EditText edNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("");

        UserInfo userInfo = UserDao.getInstance().getUser();
        if (userInfo != null) {
            edNickName.setText(userInfo.getNickname());
        }
    }

    /**
     * 点击清空
     */
    @Event(R.id.btn_clear_text)
    private void clearTextClick(View view) {
        edNickName.setText("");
    }

    /**
     * 点击保存
     */
    @Event(R.id.tv_confirm)
    private void confirmClick(View view) {
        // Whitespace-only input counts as empty because of the trim, so it gets the hint toast.
        // With no stored user the tap does nothing.
        if (!TextUtil.isEmpty(edNickName.getText().toString().trim())) {
            UserInfo userInfo = UserDao.getInstance().getUser();
            if (userInfo != null) {
                // The second argument is passed as an empty string; only the nickname comes from
                // the field.
                mPresenter.editUserInfo(userInfo.getUser_id(), "", edNickName.getText().toString().trim());
            }
        } else {
            showToast(getResources().getString(R.string.please_input_nick_name_hint));
        }
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_modify_nick_name;
    }

    @Override
    public void modifySuccess() {
        // Reads the stored user again and takes the nickname from the field, not from the server
        // reply. It relies on the stored user that confirmClick checked before sending.
        UserInfo userInfo = UserDao.getInstance().getUser();
        userInfo.setNickname(edNickName.getText().toString().trim());
        UserDao.getInstance().saveUser(userInfo);
        showToast(getResources().getString(R.string.save_success_hint));
        finish();

    }
}
