/*
 * Multi-type list item whose getItemType returns the type given at construction, so the adapter
 * can choose the row's view type.
 */
package com.snail.stargazing.mvp.model.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 编辑门店信息实体类
 */
class EditStoreInfo(var type: Int = 0, var title: String = "", var res: String = "") : MultiItemEntity {

    override fun getItemType(): Int {
        return type
    }
}
