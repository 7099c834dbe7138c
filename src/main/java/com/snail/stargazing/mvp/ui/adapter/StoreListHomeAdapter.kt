/*
 * Lists stores on the home page. Each row shows the store name, the admin name, and actual sales
 * prefixed with the currency string and formatted by NumberUtils.saveTwo.
 */
package com.snail.stargazing.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eric.basic.base.utils.NumberUtils
import com.snail.stargazing.R
import com.snail.stargazing.mvp.model.entity.HomeListEntity

/**
 *我的  首页门店列表适配器
 */
class StoreListHomeAdapter(list: List<HomeListEntity>)
    : BaseQuickAdapter<HomeListEntity, BaseViewHolder>(R.layout.item_store_home, list) {
    override fun convert(helper: BaseViewHolder?, item: HomeListEntity?) {
        item ?: return

        // The name fields are set only when a store object is present. The sales line is set in
        // every case.
        item.store?.apply {
            helper!!.setText(R.id.tvItemStoreName, store_name)
                    .setText(R.id.tvItemStoreUserName, store_admin_name)
        }

        helper!!.setText(R.id.tvItemStoreSaleCount,
                mContext.resources.getString(R.string.rmb) + NumberUtils.saveTwo(item.actual_sale))
    }
}
