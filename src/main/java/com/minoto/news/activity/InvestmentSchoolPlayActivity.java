/*
 * Plays the videos of one course folder passed in as JSON in the "video_info" extra. initData
 * parses it and loads the first video and its thumbnail into the JzvdStd player without starting
 * it. initView then builds a list whose header shows the folder's image, name and description, and
 * a tap on a list entry loads and starts that video. initData must run before initView, since the
 * header and adapter read videoFolders and videos. Back presses go to the player first, and
 * pausing the activity releases all players.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.minoto.news.R;
import com.minoto.news.adapter.InvestmentSchoolVideoListAdapter;
import com.minoto.news.base.BaseActivity;
import com.minoto.news.entity.VideoFolders;
import com.minoto.news.entity.VideosEntity;
import com.minoto.news.util.GlideUtils;
import com.minoto.news.util.GsonUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class InvestmentSchoolPlayActivity extends BaseActivity {

    private List<VideosEntity> videos;
    @ViewInject(R.id.rv_video_content)
    private RecyclerView rvVideo;

    @ViewInject(R.id.player_view)
    private JzvdStd playerView;
    private View mHeader;
    private ImageView ivAvator;
    private TextView tvName;
    private TextView tvSub;

    private VideoFolders videoFolders;

    private InvestmentSchoolVideoListAdapter videoListAdapter;

    private String topicName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("");

        initData();
        initView();
    }

    @Override
    protected void initData() {
        super.initData();
        topicName = getIntent().getStringExtra("topic_name");
        videoFolders = GsonUtil.parseGson(getIntent().getStringExtra("video_info"), VideoFolders.class);
        // The extra must parse into a VideoFolders; a null or empty video list leaves the player
        // without a source.
        videos = videoFolders.getVideos();
        if (videos != null && videos.size() > 0) {
            playerView.setUp(videos.get(0).getVideo_file_url(), "");
            GlideUtils.loadImage(playerView.posterImageView, videos.get(0).getThumbnail_url());
        }
    }

    @Override
    protected void initView() {
        mHeader = LayoutInflater.from(mActivity).inflate(R.layout.item_investment_school_play_header, null);
        ivAvator = mHeader.findViewById(R.id.iv_avator);
        tvName = mHeader.findViewById(R.id.tv_name);
        tvSub = mHeader.findViewById(R.id.tv_sub);
        if (videoFolders != null) {
            GlideUtils.loadImage(ivAvator, R.drawable.icon_avator_default, videoFolders.getThumbnail_url());
            tvName.setText(videoFolders.getName());
            tvSub.setText(videoFolders.getDescription());
        }


        videoListAdapter = new InvestmentSchoolVideoListAdapter(videos, new InvestmentSchoolVideoListAdapter.OnVideoClickListener() {
            @Override
            public void onClick(int position) {
                // setUp replaces the current source and startVideo plays it at once, unlike the
                // first video, which only gets a poster.
                playerView.setUp(videos.get(position).getVideo_file_url(), "");
                playerView.startVideo();
            }
        });
        videoListAdapter.addHeaderView(mHeader);
        videoListAdapter.setHasHeader(true);
        rvVideo.setLayoutManager(new LinearLayoutManager(mActivity));
        rvVideo.setAdapter(videoListAdapter);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_investment_school_play;
    }


    @Override
    public void onBackPressed() {
        // Jzvd.backPress() returns true when the player consumed the press itself, for example to
        // leave full screen, and the activity then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback whenever the screen is left or covered.
        Jzvd.releaseAllVideos();
    }
}
