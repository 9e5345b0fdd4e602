/*
 * Shows a country list that mixes header rows (view type 2) with country rows (view type 1), and
 * the constructor maps each type to its own layout. Headers show the English name. Country rows
 * show the localized name, using Chinese only when the app language is "zh-CN", and show the
 * entity's code. A flag is loaded with Glide only when an icon URL exists. Taps on country rows
 * are passed to an optional listener as the row's layout position.
 */
package com.minoto.news.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.CountryListBean;
import com.minoto.news.util.LanguageUtil;

import java.util.List;

public class CountryListAdapter extends BaseMultiItemQuickAdapter<CountryListBean.CountryAreaEntity, BaseViewHolder> {
    /**
     * 中国
     * */
    private static final String CHINA="China";
    private static final String CAMBODIA="Cambodia";
    private onItemClick onItemClick;

    public void setOnItemClick(onItemClick onItemClick){
        this.onItemClick = onItemClick;
    }

    public CountryListAdapter( List<CountryListBean.CountryAreaEntity> data) {
        super(data);
        // These numbers must match the item type each entity reports, because
        // BaseMultiItemQuickAdapter picks the layout from that type.
        addItemType(1, R.layout.item_country_list_content);
        addItemType(2, R.layout.item_country_list_header);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountryListBean.CountryAreaEntity item) {
        if (helper.getItemViewType() == 2){
            helper.setText(R.id.tv_header_name, item.getEn());
        }else if(helper.getItemViewType() == 1){
            if (LanguageUtil.getLauguage().equals("zh-CN")){
                helper.setText(R.id.tv_country_name, item.getCn());
            }else{
                helper.setText(R.id.tv_country_name, item.getEn());
            }

            // The code is set on every bind, so a recycled row always shows the code of the
            // country it now holds.
            helper.setText(R.id.tv_country_num,item.getCode());
            // The listener field is read at click time, so a listener set after binding still
            // receives taps. If no listener is set, the tap does nothing.
            helper.itemView.setOnClickListener(v -> {
                if (onItemClick != null){
                    onItemClick.onItemClick(helper.getLayoutPosition());
                }
            });

        }
        if (helper.getItemViewType() == 1){
            ImageView imageView = helper.getView(R.id.iv_national_flag);
            // Hiding the view when there is no icon keeps a recycled row from showing another
            // country's flag, since Glide is not called in that case.
            if (!TextUtils.isEmpty(item.getIcon())){
                imageView.setVisibility(View.VISIBLE);
                Glide.with(helper.itemView.getContext()).load(item.getIcon()).into(imageView);
            }else{
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callback that receives the layout position of the tapped country row.
     */
    public interface onItemClick{
        void onItemClick(int position);
    }
}
