/*
 * Binds one row per store for editing a product's prices and stock, plus a share switch tied to
 * the entity's is_share_vip flag. Price and stock cells are registered as child clicks so the host
 * can open editors for them. The stock cell is clickable only for non-service products. Switch
 * changes write straight into the bound item and tell mCallBack whether every row is now shared,
 * so the host can keep an all-rows switch in step.
 */
package com.snail.stargazing.mvp.ui.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eric.basic.base.utils.NumberUtils
import com.snail.stargazing.R
import com.snail.stargazing.custom.view.SwitchButton
import com.snail.stargazing.mvp.model.entity.ProductManageEditEntity

class ManageProductEditAdapter(list: MutableList<ProductManageEditEntity>)
    : BaseQuickAdapter<ProductManageEditEntity, BaseViewHolder>(R.layout.item_manage_product_edit,
    list) {

    /**
     * When null, switch changes still update the items, but nothing is reported.
     */
    var mCallBack: CallBack? = null

    override fun convert(helper: BaseViewHolder?, item: ProductManageEditEntity?) {
        item?.let {
            helper!!.setText(R.id.tvItemMPEStoreName, item.store_name)
                .setText(R.id.tvItemMPEIn, NumberUtils.saveTwo(item.in_price))
                .setText(R.id.tvItemMPEPlus, NumberUtils.saveTwo(item.plus_price))
                .setText(R.id.tvItemMPEOut, NumberUtils.saveTwo(item.out_price))
                .setText(R.id.tvItemMPEStocks, "${item.stocks}")
                .addOnClickListener(R.id.tvItemMPEIn)
                .addOnClickListener(R.id.tvItemMPEOut)
                .addOnClickListener(R.id.tvItemMPEPlus)

            val switchButton = helper.getView<SwitchButton>(R.id.sbItemMPEShare)
            // State is set from the item on every bind, since a recycled switch would otherwise
            // keep the previous row's state.
            switchButton.opened = item.is_share_vip == 1
            switchButton.setOnStateChangedListener(object : SwitchButton.OnStateChangedListener {
                override fun toggleToOn(view: SwitchButton?) {
                    switchButton.opened = true
                    item.is_share_vip = 1
                    // switchAll(true) is sent only when no row in mData has is_share_vip of 0.
                    // With three rows where one is still 0, turning on another row sends nothing.
                    var isAll = true
                    for (i in mData) {
                        if (i.is_share_vip == 0) {
                            isAll = false
                            break
                        }
                    }
                    if (isAll) {
                        mCallBack?.switchAll(true)
                    }
                }

                override fun toggleToOff(view: SwitchButton?) {
                    switchButton.opened = false
                    item.is_share_vip = 0
                    // Turning any single row off always reports false, because not every row can
                    // be shared after that.
                    mCallBack?.switchAll(false)
                }
            })

            // 仅非服务类商品可以填写库存
            // Both branches set the cell's state, as a recycled row may carry the other kind's.
            if (item.is_server == 0) {
                helper.addOnClickListener(R.id.tvItemMPEStocks)
                helper.setTextColor(R.id.tvItemMPEStocks, ContextCompat.getColor(mContext,
                    R.color.color33))
            }else{
                helper.getView<View>(R.id.tvItemMPEStocks).setOnClickListener(null)
                // The color99 text marks the stock cell as read-only for service items.
                helper.setTextColor(R.id.tvItemMPEStocks, ContextCompat.getColor(mContext,
                    R.color.color99))
            }
        }
    }

    interface CallBack {
        /**
         * Called with true when the last unshared row is switched on, and with false on any switch
         * off.
         */
        fun switchAll(isAll: Boolean)
    }
}
