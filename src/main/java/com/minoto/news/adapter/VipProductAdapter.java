/*
 * Backs a single-choice list of VIP products: each row shows the product name and its value
 * formatted through the pay_amount pattern, and the selected row gets a highlighted background. A
 * tap stores the row's position, redraws every row and passes the new position to
 * OnItemCheckListener.
 */
package com.minoto.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.UpgradeVipItemEntity;

import java.text.MessageFormat;
import java.util.List;

public class VipProductAdapter extends BaseQuickAdapter<UpgradeVipItemEntity, BaseViewHolder> {

    /**
     * Starts at 0, so the first product is highlighted before any tap, though the listener hears
     * nothing until a tap.
     */
    private int selectPosition = 0;

    private OnItemCheckListener itemCheckListener;

    public VipProductAdapter(List<UpgradeVipItemEntity> datas, OnItemCheckListener itemCheckListener) {
        super(R.layout.item_upgrade_product, datas);
        this.itemCheckListener = itemCheckListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, UpgradeVipItemEntity item) {
        // Captured at bind time for the click below; notifyDataSetChanged rebinds every row, so
        // the captured value stays current.
        int adapterPosition = helper.getLayoutPosition();
        View parentView = helper.getView(R.id.parent_view);
        helper.setText(R.id.tv_item_name, item.getGood())
                .setText(R.id.tv_price, MessageFormat.format(mContext.getString(R.string.pay_amount), item.getValue()));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPosition = adapterPosition;
                notifyDataSetChanged();
                // The listener is optional and may be null.
                if (itemCheckListener != null)
                    itemCheckListener.onCheck(selectPosition);
            }
        });
        if (adapterPosition == selectPosition) {
            parentView.setBackground(mContext.getResources().getDrawable(R.drawable.background_theme_stoker_e9f7ff_solid));
        } else {
            parentView.setBackground(mContext.getResources().getDrawable(R.drawable.background_e4e7eb_stoker));
        }
    }

    /**
     * Receives the layout position of the tapped product.
     */
    public interface OnItemCheckListener {
        void onCheck(int position);
    }
}
