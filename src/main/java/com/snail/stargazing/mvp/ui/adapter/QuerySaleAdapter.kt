/*
 * Lists sales grouped under day headers that show the day's actual sales and refunds, and expand
 * or collapse their products on tap. Each entry's item type picks the header or data layout
 * registered in init, and convert casts the entry to QuerySaleHeaderItem or Product to match. A
 * mismatched pair fails with a cast error. Product rows mark member buyers apart from others, flag
 * refunds, and hide the clerk and pay way labels when those values are missing.
 */
package com.snail.stargazing.mvp.ui.adapter

import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.eric.basic.base.utils.DateUtils
import com.eric.basic.base.utils.NumberUtils
import com.snail.stargazing.R
import com.snail.stargazing.mvp.model.entity.Product
import com.snail.stargazing.mvp.model.entity.QuerySaleHeaderItem

class QuerySaleAdapter(list: List<MultiItemEntity>)
    : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(list) {

    companion object {
        /**
         * Header rows must report 0 and product rows 1 as their item type. Any other type binds
         * nothing.
         */
        const val TYPE_HEAD = 0
        const val TYPE_BODY = 1
    }

    init {
        addItemType(TYPE_HEAD, R.layout.item_query_sale_header)
        addItemType(TYPE_BODY, R.layout.item_query_sale_data)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        item?.let {
            when (helper!!.itemViewType) {
                TYPE_HEAD -> {
                    convertHeader(helper, it as QuerySaleHeaderItem)
                }
                TYPE_BODY -> {
                    convertBody(helper, item as Product)
                }
            }
        }
    }

    private fun convertHeader(helper: BaseViewHolder, item: QuerySaleHeaderItem) {
        helper.itemView.setOnClickListener {
            // Position is taken at tap time, so a header that shifted after other groups changed
            // still expands its own group.
            val position = helper.adapterPosition
            if (item.isExpanded) {
                collapse(position)
            } else {
                expand(position)
            }
        }

        // The arrow icon follows isExpanded as it was when the header was bound. Both amounts are
        // rounded to two places with NumberUtils.saveTwo.
        helper.setText(R.id.tvQSHText1, item.day)
            .setText(R.id.tvQSHText2, "实际销售：${NumberUtils.saveTwo(item.actual_price)}")
            .setText(R.id.tvQSHText3, "本日退款：${NumberUtils.saveTwo(item.refund_price)}")
            .setImageResource(R.id.ivQSHExpand, if (item.isExpanded) R.mipmap.ic_unexpanded
            else R.mipmap.ic_expand)
    }

    /**
     * member_id, is_refund and order_time are all read with !!, so a product missing any of them
     * throws. order_time is a timestamp formatted to hours and minutes only, and the price turns
     * gray when is_refund is above 0.
     */
    private fun convertBody(helper: BaseViewHolder, item: Product) {
        // A member_id above 0 gives the member tag with theme text, and anything else gives the
        // other tag with yellow text. setGone shows a view when its flag is true. The clerk label
        // appears only for a non-empty name, and the pay way label only for a non-blank one, so "
        // " hides the pay way label but would still show as a clerk name.
        helper.setText(R.id.tvItemQSDCategoryName, item.name)
            .setText(R.id.tvItemQSDIsMember, item.member_name)
            .setBackgroundRes(
                R.id.tvItemQSDIsMember,
                if (item.member_id!! > 0) R.drawable.shape_text_tag_member else
                    R.drawable.shape_text_tag_sanke
            )
            .setTextColor(
                R.id.tvItemQSDIsMember, ContextCompat.getColor(
                    mContext,
                    if (item.member_id!! > 0) R.color.colorTheme else R.color.colorTextYellow
                )
            )
            .setGone(R.id.tvItemQSDRefund, item.is_refund!! > 0)
            .setGone(R.id.tvItemQSDClerk, TextUtils.isEmpty(item.sell_names).not())
            .setText(R.id.tvItemQSDClerk, item.sell_names)
            .setGone(R.id.tvItemQSDPayWay, item.pay_way_names.isNullOrBlank().not())
            .setText(R.id.tvItemQSDPayWay, item.pay_way_names)
            .setText(R.id.tvItemQSDStoreName, item.store_name)
            .setText(R.id.tvItemQSDOrderTime, DateUtils.stampToDate("HH:mm", item.order_time!!))
            .setText(R.id.tvItemQSDPrice, NumberUtils.saveTwo(item.actual_price))
            .setTextColor(
                R.id.tvItemQSDPrice, ContextCompat.getColor(
                    mContext,
                    if (item.is_refund!! > 0) R.color.color99 else R.color.colorTheme
                )
            )
    }
}
