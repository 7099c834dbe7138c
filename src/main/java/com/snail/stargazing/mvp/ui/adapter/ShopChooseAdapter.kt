/*
 * Shows chain shops to choose from, each row with a logo, name, address and check icon. The choice
 * is held in mCheckedPosition. The icon is on only for the row whose layout position equals that
 * value, so the caller sets the field and refreshes the affected rows to move the check.
 */
package com.snail.stargazing.mvp.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.snail.common.utils.GlideApp
import com.snail.stargazing.R
import com.snail.stargazing.mvp.model.entity.ChainShop

/**
 *选店 适配器
 */
class ShopChooseAdapter(list: List<ChainShop>) :
        BaseQuickAdapter<ChainShop, BaseViewHolder>(R.layout.item_shop_choose, list) {

    /**
     * -1 means nothing is chosen, since no layout position is negative.
     */
    var mCheckedPosition = -1

    override fun convert(helper: BaseViewHolder?, item: ChainShop?) {
        item ?: return
        // A shop without a store object is not bound at all.
        item.store ?: return

        val store = item.store!!

        // The default head image appears while the logo loads and also replaces it if loading
        // fails.
        GlideApp.with(mContext).load(store.store_logo)
                .placeholder(R.mipmap.ic_default_head)
                .error(R.mipmap.ic_default_head)
        .into(helper!!.getView<ImageView>(R.id.ivItemShopChooseHead))

        helper.setText(R.id.tvItemShopChooseName, store.store_name)
                .setText(R.id.tvItemShopChooseAddress, store.store_address)
                .setImageResource(R.id.ivItemShopChooseCheck,
                        if (mCheckedPosition == helper.layoutPosition) {
                            R.mipmap.ic_check_on
                        } else {
                            R.mipmap.ic_check_off
                        })
    }
}
