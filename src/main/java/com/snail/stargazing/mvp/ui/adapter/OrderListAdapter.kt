/*
 * Shows orders grouped under day headers that expand and collapse in place. The list mixes
 * OrderHeaderItem and Order entries, and the item type each entry reports picks one of the two
 * layouts registered in init. convert then casts the item to the class that matches that view
 * type, so an entry whose type and class disagree fails with a cast error. Header taps call the
 * base adapter's expand or collapse at that header's position.
 */
package com.snail.stargazing.mvp.ui.adapter

import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.eric.basic.base.utils.NumberUtils
import com.snail.stargazing.R
import com.snail.stargazing.mvp.model.entity.Order
import com.snail.stargazing.mvp.model.entity.OrderHeaderItem

class OrderListAdapter(list: List<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(list) {

    init {
        addItemType(TYPE_ORDER_HEADER, R.layout.item_order_list_header)
        addItemType(TYPE_ORDER_BODY, R.layout.item_order_list_data)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        item?.let {
            // View types other than the two constants bind nothing.
            when (helper!!.itemViewType) {
                TYPE_ORDER_HEADER -> {
                    convertHeader(helper, it as OrderHeaderItem)
                }
                TYPE_ORDER_BODY -> {
                    convertBody(helper, item as Order)
                }
            }
        }
    }

    private fun convertHeader(helper: BaseViewHolder, item: OrderHeaderItem) {
        helper.itemView.setOnClickListener {
            // Position is read when tapped, not when bound, so it stays right after groups above
            // have expanded or collapsed and shifted this header.
            val pos = helper.adapterPosition
            if (item.isExpanded) {
                collapse(pos)
            } else {
                expand(pos)
            }
        }
        // The arrow icon reflects isExpanded at the moment of binding.
        helper.setText(R.id.tvOLHText1, item.day)
                .setText(R.id.tvOLHText2, "合计：" + item.count + "人")
                .setImageResource(R.id.ivOLHHExpand,
                        if (item.isExpanded) R.mipmap.ic_unexpanded else R.mipmap.ic_expand)

    }

    private fun convertBody(helper: BaseViewHolder, order: Order) {
        // A refunded order, where is_batch_refund is above 0, shows the refund tag and a gray
        // actual amount, and a null is_batch_refund throws. A null or empty remark shows the
        // placeholder text.
        helper.setText(R.id.tvItemOLStoreName, order.store_name)
                .setText(R.id.tvItemOLCustomer, order.member_name)
                .setText(R.id.tvItemOLPayWay, order.pay_ways)
                .setText(R.id.tvItemOLClerk, order.cashier)
                .setText(R.id.tvItemOLItems, order.desc)
                .setText(R.id.tvItemOLShouldIn, "应：" + NumberUtils.saveTwo(order.sale_price))
                .setText(R.id.tvItemOLActualIn, "实：" + NumberUtils.saveTwo(order.actual_price))
                .setText(R.id.tvItemOLProfit, "利：" + NumberUtils.saveTwo(order.profit))
                .setGone(R.id.tvItemOLRefund, order.is_batch_refund!! > 0)
                .setText(R.id.tvItemOLMark,
                        "备注：" + if (TextUtils.isEmpty(order.mark)) "暂无" else order.mark)
                .setTextColor(R.id.tvItemOLActualIn, ContextCompat.getColor(mContext,
                        if (order.is_batch_refund!! > 0) R.color.color99 else R.color.colorTheme))
    }

    companion object {
        /**
         * Entities must report these values as their item type to match the layouts registered in
         * init.
         */
        const val TYPE_ORDER_HEADER = 0x01
        const val TYPE_ORDER_BODY = 0x02
    }

}
