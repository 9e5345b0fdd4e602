/*
 * Binds each Region to a row with a flag image and its title, choosing the flag by matching the
 * title against three fixed strings. The row whose language LanguageUtil reports as current gets
 * the color_ecf2fe background, and the other recognised rows get white.
 */
package com.minoto.news.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minoto.news.R
import com.minoto.news.entity.Region
import com.minoto.news.util.LanguageUtil

class LanguageAdapter(mData: List<Region>) : BaseQuickAdapter<Region?, BaseViewHolder?>(R.layout.item_region, mData) {
    override fun convert(helper: BaseViewHolder, item: Region?) {
        val flag = helper.getView<ImageView>(R.id.iv_country_flag)
        // Titles are compared literally. A null item or any other title keeps the flag and
        // background the recycled row had last, though its title text is still set.
        when (item?.title) {
            "中文" -> {
                flag.setImageResource(R.drawable.lang_chinese)
                if (LanguageUtil.isZhLan()) {
                    helper.itemView.setBackgroundColor(mContext.resources.getColor(R.color.color_ecf2fe))
                } else {
                    helper.itemView.setBackgroundColor(mContext.resources.getColor(R.color.white))
                }
            }
            "English" -> {
                flag.setImageResource(R.drawable.lang_english)
                if (LanguageUtil.isEnglish()) {
                    helper.itemView.setBackgroundColor(mContext.resources.getColor(R.color.color_ecf2fe))
                } else {
                    helper.itemView.setBackgroundColor(mContext.resources.getColor(R.color.white))
                }
            }
            "柬文" -> {
                flag.setImageResource(R.drawable.lang_cambodia)
                if (LanguageUtil.isKmLan()) {
                    helper.itemView.setBackgroundColor(mContext.resources.getColor(R.color.color_ecf2fe))
                } else {
                    helper.itemView.setBackgroundColor(mContext.resources.getColor(R.color.white))
                }
            }
            else -> {}
        }
        // A null item passes null as the text.
        helper.setText(R.id.region_country, item?.title)
    }
}
