/*
 * Shows store information as a head row (type 0) with a title and a circular image loaded from
 * res, followed by field rows (type 1), each with a title and a value. Each item's type picks the
 * layout registered in init.
 */
package com.snail.stargazing.mvp.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.snail.common.utils.GlideApp
import com.snail.stargazing.R
import com.snail.stargazing.mvp.model.entity.EditStoreInfo

class StoreInfoAdapter(list: List<EditStoreInfo>)
    : BaseMultiItemQuickAdapter<EditStoreInfo, BaseViewHolder>(list) {

    init {
        addItemType(0, R.layout.header_add_store)
        addItemType(1, R.layout.item_add_store)
    }

    override fun convert(helper: BaseViewHolder?, item: EditStoreInfo?) {

        item ?: return

        when (item.type) {
            0 -> {
                helper?.setText(R.id.tvCreateStoreHead, item.title)
                // The image is loaded only when res is non-empty. An empty res leaves the image
                // view untouched.
                if (!TextUtils.isEmpty(item.res)) {
                    GlideApp.with(mContext)
                            .load(item.res)
                            .placeholder(R.mipmap.ic_default_head)
                            .circleCrop()
                    .into(helper!!.getView<ImageView>(R.id.ivCreateStoreHead))
                }
            }
            1 -> {
                var res = item.res
                // Only the row at layout position 4 gets the square-meter unit appended to its
                // value. This relies on the order of fields in the list.
                if (helper!!.layoutPosition == 4) {
                    res += mContext.resources.getString(R.string.square_meter)
                }
                helper.setText(R.id.tvItemAddStoreName, item.title)
                        ?.setText(R.id.tvItemAddStoreRes, res)
            }
        }
    }
}
