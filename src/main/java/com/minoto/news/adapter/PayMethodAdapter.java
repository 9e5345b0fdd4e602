/*
 * Shows a single-choice list of payment methods. Each row shows a name, an icon for the types
 * "wechat" and "alipay", and a check mark that is visible only on the row whose position equals
 * selectPosition. Tapping a row moves the selection, redraws every row with notifyDataSetChanged,
 * and reports the new position to the listener passed to the constructor.
 */
package com.minoto.news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.PayMethodBean;

import java.util.List;

public class PayMethodAdapter extends BaseQuickAdapter<PayMethodBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first method is checked before any tap. An empty list simply shows no
     * check mark.
     */
    private int selectPosition = 0;

    private OnItemCheckListener itemCheckListener;

    public PayMethodAdapter(List<PayMethodBean> data, OnItemCheckListener listener) {
        super(R.layout.item_pay_method, data);
        this.itemCheckListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayMethodBean item) {
        final int position = helper.getLayoutPosition();
        ImageView iconView = helper.getView(R.id.iv_pay_icon);
        View imgCheck = helper.getView(R.id.iv_check);

        // A type other than these two leaves the ImageView's current image as it is.
        if ("wechat".equals(item.getType())) {
            iconView.setImageResource(R.drawable.icon_pay_wechat);
        } else if ("alipay".equals(item.getType())) {
            iconView.setImageResource(R.drawable.icon_pay_alipay);
        }

        helper.setText(R.id.tv_method_name, item.getName());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = position;
                // Rebinding every row is what hides the old check mark and shows the new one,
                // because visibility is set only inside convert.
                notifyDataSetChanged();
                if (itemCheckListener != null) {
                    itemCheckListener.onCheck(selectPosition);
                }
            }
        });

        // Both branches must set visibility, because a recycled view keeps whatever state it was
        // last given.
        if (position == selectPosition) {
            imgCheck.setVisibility(View.VISIBLE);
        } else {
            imgCheck.setVisibility(View.GONE);
        }

    }


    public interface OnItemCheckListener {
        void onCheck(int position);
    }
}
