/*
 * Shows home feature entries with an icon, name and description. On tap it sends a logged-out user
 * to login, otherwise it opens the feature screen that matches the entry's name. Navigation
 * depends on the exact name text, so the data list decides both what is shown and which screen
 * opens.
 */
package com.minoto.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.NewHomeInfoBean;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.logic.UserLogic;
import com.minoto.news.util.AppUtil;
import com.minoto.news.util.LoginUtil;

import java.util.List;

public class NewHomeAdapter extends BaseQuickAdapter<NewHomeInfoBean, BaseViewHolder> {

    public NewHomeAdapter(List<NewHomeInfoBean> data) {

        super(R.layout.item_new_home, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewHomeInfoBean newHomeInfoBean) {

        // Captured at bind and used as an index into getData() on tap, so it equals the data index
        // only while the adapter has no header rows.
        int pos = baseViewHolder.getLayoutPosition();

        // getDrawable supplies a drawable resource id, which setImageResource loads directly.
        baseViewHolder.setImageResource(R.id.iv_home, newHomeInfoBean.getDrawable())
                .setText(R.id.tv_model_name, newHomeInfoBean.getName())
                .setText(R.id.tv_model_des, newHomeInfoBean.getDescription());

        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check login status

                if (!UserLogic.isLogin()) {
                    // The tap ends after starting login, so the user has to tap the entry again
                    // once logged in.
                    LoginUtil.login(AppUtil.getActivity());
                    return;
                }

                // Matching is on the exact display name, and a name that fits no case does
                // nothing; names changed in the data must be changed here as well.
                switch (getData().get(pos).getName()) {
                    case "Ai打新解读":
                        NavigationHelper.getInstance().startXiaoXinActivity();
                        break;
                    case "Ai投资逻辑":
                        NavigationHelper.getInstance().startXiaoLuoActivity();
                        break;
                    case "Ai热点解读":
                        NavigationHelper.getInstance().startXiaoQiActivity();
                        break;
                    case "Ai投资日历":
                        NavigationHelper.getInstance().startXiaoLiActivity();
                        break;
                    case "Ai财报解读":
                        NavigationHelper.getInstance().startXiaoCaiActivity();
                        break;
                    case "Ai盘前盘后":
                        NavigationHelper.getInstance().startXiaoPanActivity();
                        break;
                }
            }
        });
    }
}
