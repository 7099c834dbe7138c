/*
 * Displays store products for selection and keeps the chosen ones in a SparseArray keyed by
 * product_id. convert reads that map through isChoose to set each row's check mark. addChoose and
 * removeChoose do not notify the adapter, so a row's check mark changes only when that row is next
 * bound.
 */
package com.snail.stargazing.mvp.ui.adapter

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.snail.common.utils.GlideApp
import com.snail.stargazing.R
import com.snail.stargazing.mvp.model.entity.InventoryStoreProductEntity

class InventoryChooseProductAdapter(list: MutableList<InventoryStoreProductEntity>) : BaseQuickAdapter<InventoryStoreProductEntity, BaseViewHolder>(R.layout.item_inventory_choose_product, list) {
    /**
     * Holds one entry per product_id. The first entity added for an id stays, and later adds of
     * the same id are ignored.
     */
    private val mChooseProducts = SparseArray<InventoryStoreProductEntity>()

    /**
     * Returns the same map the adapter uses, so callers see the live selection and changes they
     * make affect the check marks.
     */
    val choose: SparseArray<InventoryStoreProductEntity> get() = mChooseProducts

    override fun convert(helper: BaseViewHolder, item: InventoryStoreProductEntity) {
        // Service items label the count as service times and other items as stock. Math.abs drops
        // any minus sign, and a null stock throws.
        helper.setText(R.id.tv_item_icp_name, "${item.product_name}")
                .setText(R.id.tv_item_icp_stock, "${if (item.isServer) "服务次数" else "库存"}：${Math.abs(item.stock!!)}")
                .setText(R.id.tv_item_icp_code, "条码：${item.bar_code}")
                .setText(R.id.tv_item_icp_category, "分类：${item.category_name}")
                .setText(R.id.tv_item_icp_stores, "在售店铺：${item.store_name}")
                .getView<View>(R.id.iv_item_icp_check).setSelected(isChoose(item))
        // A null logo is requested as the literal string "null". The default head image serves as
        // both placeholder and error image.
        GlideApp.with(mContext)
                .load("${item.logo}")
                .placeholder(R.mipmap.ic_default_head)
                .error(R.mipmap.ic_default_head)
                .into(helper.getView<ImageView>(R.id.iv_item_icp_avatar))


    }

    fun addChoose(entity: InventoryStoreProductEntity) {
        // A null product_id throws here, as it does in removeChoose and isChoose.
        if (mChooseProducts.indexOfKey(entity.product_id!!) < 0) {
            mChooseProducts.put(entity.product_id!!, entity)
        }
    }

    fun removeChoose(entity: InventoryStoreProductEntity) {
        if (mChooseProducts.indexOfKey(entity.product_id!!) >= 0) {
            mChooseProducts.delete(entity.product_id!!)
        }
    }

    fun isChoose(entity: InventoryStoreProductEntity): Boolean {
        return mChooseProducts.indexOfKey(entity.product_id!!) >= 0
    }

}
