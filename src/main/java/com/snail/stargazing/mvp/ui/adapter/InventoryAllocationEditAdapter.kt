/*
 * Binds editable product lines of a stock transfer. Each row shows name, quantity and both
 * warehouse stocks, and sends quantity and delete taps to the item-child click listener. A reduce
 * button opens the row's swipe menu. Whether that button shows is one adapter-wide flag, set
 * through isShowReduce, which rebinds every row.
 */
package com.snail.stargazing.mvp.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.snail.stargazing.R
import com.snail.stargazing.mvp.model.entity.AllocationProductListEntity

class InventoryAllocationEditAdapter(data: MutableList<AllocationProductListEntity.AllocationProductEntity>) : BaseQuickAdapter<AllocationProductListEntity.AllocationProductEntity, BaseViewHolder>(R.layout.item_ia_edit_product, data) {
    /**
     * Shared by all rows and false until isShowReduce(true) is called.
     */
    private var mIsShowReduce = false

    override fun convert(helper: BaseViewHolder, item: AllocationProductListEntity.AllocationProductEntity) {
        helper.setText(R.id.tv_item_ia_edit_product_title, "${item.product_name}")
        helper.setText(R.id.tv_item_ia_edit_product_count, "${item.number}")
        helper.setText(R.id.tv_item_ia_edit_product_out, "调出仓库库存：${item.from_stock}")
        helper.setText(R.id.tv_item_ia_edit_product_in, "调入仓库库存：${item.to_stock}")
        helper.addOnClickListener(R.id.tv_item_ia_edit_product_count)
        helper.addOnClickListener(R.id.iv_item_ia_edit_product_del)
        // In this library setGone(id, true) makes the view visible, so the reduce button shows
        // only while mIsShowReduce is true.
        helper.setGone(R.id.fl_item_ia_edit_product_reduce, mIsShowReduce)
        // The listener is set again on each bind, so a recycled holder expands the swipe layout of
        // the row it now shows.
        helper.getView<View>(R.id.fl_item_ia_edit_product_reduce).setOnClickListener {
            helper.getView<SwipeMenuLayout>(R.id.swipe_item_ia_edit_product).smoothExpand()
        }
    }

    fun isShowReduce(isShow: Boolean) {
        mIsShowReduce = isShow
        // Rebinding every row is what applies the new flag. Without it, rows already on screen
        // keep the old state.
        notifyDataSetChanged()
    }

}
