/*
 * Shows one page of home tags as up to three rows of five icon-and-title items, each passing its
 * tag's type to NavigationHelper's baseJump when tapped. newInstance puts the tag list and page
 * index in the arguments, onCreate reads them back, and onCreateView inflates the view once and
 * calls initTag to build the rows. The page draws the slice of the list that starts at index times
 * 15, so several pages can share one list. setTags followed by initTag rebuilds the rows in place
 * once the view exists.
 */
package com.minoto.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.minoto.news.R;
import com.minoto.news.entity.Tag;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.util.DisplayUtil;
import com.minoto.news.util.StringUtil;

import java.util.ArrayList;

public class HomeTagFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read in onCreate.
     */
    public static final String HOME_TAG_LIST = "tag_result";
    public static final String HOME_TAG_INDEX = "tag_index";


    /**
     * May hold more tags than one page; index chooses which 15 this page draws.
     */
    private ArrayList<Tag> tags = new ArrayList<>();
    private int index;

    private View view;
    private LinearLayout mTagParent;
    private LinearLayout mTagSecParent;
    private LinearLayout home_tag_3;
    /**
     * Set once the view is inflated; until then initTag returns at once, so setTags can come
     * before the page is shown.
     */
    private boolean viewCreate = false;

    /**
     * The fragment must be built here, because onCreate reads both arguments without checking for
     * a missing bundle.
     */
    public static HomeTagFragment newInstance(ArrayList<Tag> tags, int position) {
        HomeTagFragment fragment = new HomeTagFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(HOME_TAG_LIST, tags);
        bundle.putInt(HOME_TAG_INDEX, position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tags = (ArrayList<Tag>) getArguments().getSerializable(HOME_TAG_LIST);
        index = getArguments().getInt(HOME_TAG_INDEX);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once per instance and returned again on later calls, keeping the rows already
        // built.
        if (view == null) {
            viewCreate = true;
            view = inflater.inflate(R.layout.fragment_home_page_tag, container, false);
            ConstraintLayout rootView = (ConstraintLayout) view.findViewById(R.id.home_tag_fragment_root_view);
            if (tags != null) {
                // One row needs 72 dp and more rows need 144 dp; the count is of the whole list,
                // not of this page's slice.
                if (tags.size() <= 5) {
                    rootView.setMinHeight(DisplayUtil.dip2px(72));
                } else {
                    rootView.setMinHeight(DisplayUtil.dip2px(144));
                }
            }
            mTagParent = view.findViewById(R.id.home_tag_parent);
            mTagSecParent = view.findViewById(R.id.home_tag_sec_parent);
            home_tag_3 = view.findViewById(R.id.home_tag_3);
            initTag();
        }
        return view;
    }

    public void setTags(ArrayList<Tag> tags) {
        this.tags = tags;
    }

    public void initTag() {
        if (!viewCreate) {
            return;
        }
        if (mTagParent != null) {
            mTagParent.removeAllViews();
        }
        if (mTagSecParent != null) {
            mTagSecParent.removeAllViews();
        }
        if (home_tag_3 != null) {
            home_tag_3.removeAllViews();
        }
        // Up to 5 tags shows the first row only, 6 to 10 adds the second, and more shows all
        // three.
        if (tags.size() <= 5) {
            if (mTagSecParent != null) {
                mTagSecParent.setVisibility(View.GONE);
            }
            if (home_tag_3 != null) {
                home_tag_3.setVisibility(View.GONE);
            }
        } else if (tags.size() <= 10) {
            if (mTagSecParent != null) {
                mTagSecParent.setVisibility(View.VISIBLE);
            }
            if (home_tag_3 != null) {
                home_tag_3.setVisibility(View.GONE);
            }
        } else {
            mTagSecParent.setVisibility(View.VISIBLE);
            // After layout, each lower row's measured height is written back as a fixed layout
            // height, so later layouts use that value.
            mTagSecParent.post(() -> {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mTagSecParent.getLayoutParams();
                lp.height = mTagSecParent.getHeight();
                mTagSecParent.setLayoutParams(lp);
            });
            home_tag_3.setVisibility(View.VISIBLE);
            home_tag_3.post(() -> {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) home_tag_3.getLayoutParams();
                lp.height = home_tag_3.getHeight();
                home_tag_3.setLayoutParams(lp);
            });
        }

        // Index 0 starts at 0, since 0 × 15 - 1 is negative, and index 1 at 15; the loop stops at
        // index × 15 + 15 or the list end, so 20 tags on page 1 draw items 15 to 19.
        int startIndex = 0;
        if (index * 15 - 1 > 0) {
            startIndex = index * 15;
        }
        // Counts items placed on this page: 0 to 4 go to the first row, 5 to 9 to the second and
        // 10 to 14 to the third.
        int currentView = 0;
        for (int i = startIndex; i < Math.min((index * 15) + 15, tags.size()); i++) {
            Tag tag = tags.get(i);
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.view_home_logo, null);
            // Zero width with weight 1 shares each row's width equally among its items, invisible
            // ones included.
            viewGroup.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ImageView homeMunuAvator = (ImageView) viewGroup.findViewById(R.id.home_munu_avator);
            TextView homeMunuTitle = (TextView) viewGroup.findViewById(R.id.home_munu_title);
            if (!TextUtils.isEmpty(tag.getName())) {
                homeMunuTitle.setText(tag.getName());
                viewGroup.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so an empty-named tag still takes its share of the
                // row.
                viewGroup.setVisibility(View.INVISIBLE);
            }
            // -1 marks a type with no icon here, which leaves the layout's image as it is.
            int iconRes = -1;
            switch (tag.getType()) {
                case "caijingrili":
                    iconRes = R.drawable.icon_economic_calendar;
                    break;
                case "panqianpanhou":
                    iconRes = R.drawable.icon_plate;
                    break;
                case "luojijingxuan":
                    iconRes = R.drawable.icon_selected_logic;
                    break;
                case "jigouguandian":
                    iconRes = R.drawable.icon_institutional_perspective;
                    break;
                case "touzixuetang":
                    iconRes = R.drawable.icon_investment_school;
                    break;
                case "zhouqiqudong":
                    iconRes = R.drawable.icon_cycle_driven;
                    break;
                case "jiazhiqudong":
                    iconRes = R.drawable.icon_value_driven;
                    break;
                case "shijianqudong":
                    iconRes = R.drawable.icon_event_driven;
                    break;
                case "yejiqudong":
                    iconRes = R.drawable.icon_performance_driven;
                    break;
                case "ticaiku":
                    iconRes = R.drawable.icon_subject_library;
                    break;
                case "caozuojihua":
                    iconRes = R.drawable.icon_operational_planning;
                    break;
                case "fupanfansi":
                    iconRes = R.drawable.icon_review_reflection;
                    break;
                case "daxinjiedu":
                    iconRes = R.drawable.icon_new_interpretation;
                    break;
            }
            if (iconRes != -1) {
                homeMunuAvator.setImageResource(iconRes);
            }
            viewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that StringUtil reports as a fast double click are dropped.
                    if (StringUtil.isFastDoubleClick()) {
                        return;
                    }
                    NavigationHelper.getInstance().baseJump(tag.getType());
                }
            });
            if (currentView < 5) {
                mTagParent.addView(viewGroup);
            } else if (currentView < 10) {
                mTagSecParent.addView(viewGroup);
            } else {
                home_tag_3.addView(viewGroup);
            }
            currentView++;
        }

    }

}
