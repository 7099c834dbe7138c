/*
 * Lists chain stores for management, each row showing a logo, name and address. Rows cycle through
 * four background shapes and four tag text colors according to their position.
 */
package com.snail.stargazing.mvp.ui.adapter

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.snail.common.utils.GlideApp
import com.snail.stargazing.R
import com.snail.stargazing.mvp.model.entity.ChainStore

/**
 *我的管理  门店列表适配器
 */
class StoreListManageAdapter(list: List<ChainStore>)
    : BaseQuickAdapter<ChainStore, BaseViewHolder>(R.layout.item_store_manage, list) {

    /**
     * This must equal the size of both arrays so that the modulo below always yields an index from
     * 0 to 3.
     */
    private val maxNumOfItemBg = 4

    private var itemBackGrounds: Array<Int>
    private var itemTagColors: Array<Int>

    init {
        itemBackGrounds = arrayOf(
                R.drawable.shape_item_store_manage_one,
                R.drawable.shape_item_store_manage_two,
                R.drawable.shape_item_store_manage_three,
                R.drawable.shape_item_store_manage_four)

        itemTagColors = arrayOf(
                Color.parseColor("#FF5F40"),
                Color.parseColor("#FF944C"),
                Color.parseColor("#F7A527"),
                Color.parseColor("#F7A527"))
    }

    override fun convert(helper: BaseViewHolder?, item: ChainStore?) {
        item ?: return

        // For example, position 5 gives 5 % 4 = 1, which selects the second background and the
        // second tag color.
        helper!!.itemView.setBackgroundResource(itemBackGrounds[helper.layoutPosition % maxNumOfItemBg])
        // Unlike the shop chooser, this load sets no placeholder or error image.
        GlideApp.with(mContext).load(item.store_logo)
        .into(helper.getView<ImageView>(R.id.ivItemShopManageHead))
        helper.setText(R.id.tvItemShopManageName, item.store_name)
                .setText(R.id.tvItemShopManageAddress, item.store_address)
                .setTextColor(R.id.tvItemShopManageTag, itemTagColors[helper.layoutPosition % maxNumOfItemBg])
    }
}
