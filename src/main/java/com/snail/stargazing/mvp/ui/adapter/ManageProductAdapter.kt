/*
 * Binds each product entity to one row of the product management list. The row shows the name
 * line, the stock or service count, the bar code, the category, the stores it sells in, a
 * Glide-loaded logo, and two tag buttons whose backgrounds show whether they are enabled. convert
 * fills the row in one chained call and passes the store list to formatStoreName. Taps on the two
 * tags are registered as child clicks, so the host handles them through the base adapter's child
 * click listener.
 */
package com.snail.stargazing.mvp.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.snail.common.utils.GlideApp
import com.snail.stargazing.R
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.ProductManageEntity
import kotlin.math.abs

class ManageProductAdapter(list: MutableList<ProductManageEntity>)
    : BaseQuickAdapter<ProductManageEntity, BaseViewHolder>(R.layout.item_manage_product, list) {

    /**
     * Drawable for the up tag when enable_up_all is 1. Otherwise the up tag takes the gray
     * notEnableTextTag, which the down tag also uses when there are no stores.
     */
    private val enableUpTextTag = R.drawable.shape_text_tag_theme_corners_6
    private val enableDownTextTag = R.drawable.shape_text_tag_yellow_corners_6
    private val notEnableTextTag = R.drawable.shape_text_tag_gray_corners_6

    override fun convert(helper: BaseViewHolder?, item: ProductManageEntity?) {
        item?.let {
            // Stock is shown without its sign, so a stock of -3 displays as 3. The !! throws if
            // stock is null. The label reads as a service count for server items and as stock
            // otherwise.
            helper!!.setText(R.id.tvItemMPName, "${item.name} ${item.category_name}")
                .setText(R.id.tvItemMPStock, "${if (it.isServer) "服务次数" else "库存"}：${abs(it.stock!!)}")
                .setText(R.id.tvItemMPCode, "条码：${item.bar_code}")
                .setText(R.id.tvItemMPCategory, "分类：${item.category_name}")
                .setText(R.id.tvItemMPStores, "在售店铺：${formatStoreName(item.stores)}")
                .setBackgroundRes(
                    R.id.tvItemMPUp,
                    if (item.enable_up_all == 1) {
                        enableUpTextTag
                    } else {
                        notEnableTextTag
                    }
                )
                .setBackgroundRes(
                    R.id.tvItemMPDown,
                    if (item.stores.isNullOrEmpty()) {
                        // Null and empty store lists both give the gray tag, so down only looks
                        // enabled when the product sits in at least one store.
                        notEnableTextTag
                    } else {
                        enableDownTextTag
                    }
                )
                .addOnClickListener(R.id.tvItemMPUp)
                .addOnClickListener(R.id.tvItemMPDown)

            // The default head image shows both while the logo loads and when loading fails.
            GlideApp.with(mContext)
                .load(item.logo)
                .placeholder(R.mipmap.ic_default_head)
                .error(R.mipmap.ic_default_head)
                .into(helper.getView<ImageView>(R.id.ivItemPM))
        }
    }

    /**
     * 格式化在售门店
     */
    private fun formatStoreName(stores: List<ChainStore>? = null): String {
        // Null and empty lists both read as the placeholder text, never an empty string.
        if (stores.isNullOrEmpty()) return "暂无"

        val storeBuilder = StringBuilder()
        // Each name is followed by a space, so stores A and B give "A B " with the trailing space
        // kept.
        stores.forEach {
            storeBuilder.append(it.store_name).append(" ")
        }
        return storeBuilder.toString()
    }
}
