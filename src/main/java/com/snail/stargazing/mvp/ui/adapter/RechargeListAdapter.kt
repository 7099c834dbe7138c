/*
 * Binds a two-level recharge list in which header rows show a day and a member total and body rows
 * show one recharge record each. Both row kinds live in one list, and each item's type picks the
 * layout registered in init. convert routes each holder by its view type to the matching binder.
 * Tapping a header asks the base adapter to expand or collapse its children, and the arrow icon
 * follows the header's isExpanded flag the next time the row is bound.
 */
package com.snail.stargazing.mvp.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.eric.basic.base.utils.NumberUtils
import com.snail.stargazing.R
import com.snail.stargazing.mvp.model.entity.Recharge
import com.snail.stargazing.mvp.model.entity.RechargeHeaderItem

/**
 *我的  会员充值列表适配器
 */
class RechargeListAdapter(list: List<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(list) {

    /**
     * 注册头部和数据两种条目布局
     */
    init {
        // Header entities must report TYPE_RECHARGE_HEAD and Recharge entities must report
        // TYPE_RECHARGE_BODY, because convert casts each item according to its view type.
        addItemType(TYPE_RECHARGE_HEAD, R.layout.item_recharge_list_header)
        addItemType(TYPE_RECHARGE_BODY, R.layout.item_recharge_list_data)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        if (null == item) {
            return
        }

        // A view type outside the two registered ones falls through the when, and its row is left
        // unbound.
        when (helper!!.itemViewType) {
            TYPE_RECHARGE_HEAD -> {
                convertHeader(helper, item as RechargeHeaderItem)
            }
            TYPE_RECHARGE_BODY -> {
                convertBody(helper, item as Recharge)
            }
        }
    }

    private fun convertHeader(helper: BaseViewHolder, item: RechargeHeaderItem) {
        helper.itemView.setOnClickListener {
//            展开折叠
            val pos = helper.adapterPosition
            // adapterPosition is read when the row is tapped, not when it is bound, so it is still
            // correct after child rows above it have been inserted or removed.
            if (item.isExpanded) {
                collapse(pos)  //collapse 将子节点隐藏
            } else {
                expand(pos) //  expand 将子节点显示
            }
        }

        // For example, a member_count of 3 shows "合计：3人". The icon switches between the expanded
        // and unexpanded images according to the current isExpanded state.
        helper.setText(R.id.tvRLHText1, item.day)
                .setText(R.id.tvRLHText2, "合计：${item.member_count}人")
                .setImageResource(R.id.ivRLHHExpand,
                        if (item.isExpanded) R.mipmap.ic_unexpanded else R.mipmap.ic_expand)
    }

    /**
     * Fills the five text fields and the received amount, which NumberUtils.saveTwo formats. The
     * other two price lines are then set according to the action code.
     */
    private fun convertBody(helper: BaseViewHolder, item: Recharge) {
        helper.setText(R.id.tvItemRLCategoryName, item.card_name)
                .setText(R.id.tvItemRLIsMember, item.member_name)
                .setText(R.id.tvItemRLPayWay, item.pay_way_name)
                .setText(R.id.tvItemRLClerk, item.opt_name)
                .setText(R.id.tvItemRLStoreName, item.store_name)
                .setText(R.id.tvItemRLPrice1, "实收：${NumberUtils.saveTwo(item.actual_price)}")

        // Action 1 fills both price lines. Action 7 shows the count and clears line three, so a
        // reused action-1 view shows no stale amount. Other actions clear both lines.
        when (item.action) {
            /**@field 1 按金额充值*/
            1 -> {
                helper.setText(R.id.tvItemRLPrice2, "赠送：${NumberUtils.saveTwo(item.give_price)}")
                        .setText(R.id.tvItemRLPrice3, "实充：${NumberUtils.saveTwo(item.recharge_price)}")
            }

            /**@field 7 充次卡*/
            7 -> {
                helper.setText(R.id.tvItemRLPrice2, "次数：${item.recharge_num}")
                        .setText(R.id.tvItemRLPrice3, "")
            }

            else -> {
                helper.setText(R.id.tvItemRLPrice2, "")
                        .setText(R.id.tvItemRLPrice3, "")
            }
        }
    }

    companion object {
        /**
         * These are the view-type keys that init and convert share; header and body entities must
         * report these same values.
         */
        const val TYPE_RECHARGE_HEAD = 1
        const val TYPE_RECHARGE_BODY = 2
    }
}
