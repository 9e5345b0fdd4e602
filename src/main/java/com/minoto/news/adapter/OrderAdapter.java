/*
 * Binds each OrderEntity into one order row showing creation time, subject and order number. The
 * total amount appears twice: once inserted into the amount_str template and once raw as the
 * real-pay amount. The quantity is inserted into the count_str template.
 */
package com.minoto.news.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.OrderEntity;

import java.text.MessageFormat;
import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {

    public OrderAdapter(List<OrderEntity> data) {
        super(R.layout.item_order_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity item) {
        helper.setText(R.id.tv_time, item.getCreate_time())
                .setText(R.id.tv_title, item.getSubject())
                .setText(R.id.tv_amount, MessageFormat.format(mContext.getString(R.string.amount_str), item.getTotal_amount()))
                .setText(R.id.tv_count, MessageFormat.format(mContext.getString(R.string.count_str), item.getQuantity()))
                .setText(R.id.tv_order_no, item.getOrder_no())
                .setText(R.id.tv_real_pay_amount, item.getTotal_amount()
                );
    }

}
