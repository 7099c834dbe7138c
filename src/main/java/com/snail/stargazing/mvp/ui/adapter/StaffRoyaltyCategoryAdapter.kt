/*
 * Lists the project categories used for staff royalty. Each row shows the category name and, when
 * percentage is above zero, that percentage formatted by NumberUtils.saveTwo with a percent sign
 * added. A zero or negative value shows empty text.
 */
package com.snail.stargazing.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eric.basic.base.utils.NumberUtils
import com.snail.stargazing.R
import com.snail.stargazing.mvp.model.entity.Category

/**
 *员工业绩提成 项目分类
 */
class StaffRoyaltyCategoryAdapter(mutableList: List<Category>) : BaseQuickAdapter<Category, BaseViewHolder>(R.layout.item_staff_royalty_category,mutableList) {

    override fun convert(helper: BaseViewHolder?, item: Category?) {

        item ?: return

        helper!!.setText(R.id.tvItemSRCName, item.name)
                .setText(R.id.tvItemSRCPercent,
                        if (item.percentage!! > 0.0) NumberUtils.saveTwo(item.percentage) + "%" else "")
    }
}
