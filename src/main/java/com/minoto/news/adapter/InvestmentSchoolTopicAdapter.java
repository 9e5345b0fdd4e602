/*
 * Shows video folders as cards with a thumbnail, name and description. A tap opens the play
 * screen, passing the whole folder serialized to JSON together with the current topic name. The
 * topic name sits in one field shared by every row, and the caller supplies it through
 * setTopicName.
 */
package com.minoto.news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.VideoFolders;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.util.GlideUtils;
import com.minoto.news.util.GsonUtil;

import java.util.List;

public class InvestmentSchoolTopicAdapter extends BaseQuickAdapter<VideoFolders, BaseViewHolder> {

    /**
     * Defaults to empty text, which is what the play screen receives if setTopicName is never
     * called.
     */
    private String topicName = "";

    public InvestmentSchoolTopicAdapter(List<VideoFolders> data) {
        super(R.layout.item_investment_school_topic, data);
    }

    public void setTopicName(String name) {
        topicName = name;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoFolders videoFolders) {
        GlideUtils.loadImage((ImageView) baseViewHolder.getView(R.id.iv_img), videoFolders.getThumbnail_url());
        baseViewHolder.setText(R.id.tv_title, videoFolders.getName())
                .setText(R.id.tv_sub, videoFolders.getDescription());
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // topicName is read when the tap happens rather than at bind time, so a later
                // setTopicName reaches rows already on screen without a refresh.
                NavigationHelper.getInstance().startInvestmentSchoolPlayActivity(GsonUtil.toJson(videoFolders), topicName);
            }
        });
    }
}
