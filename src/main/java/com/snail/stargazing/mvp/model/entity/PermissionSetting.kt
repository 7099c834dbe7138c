/*
 * Top-level row of an expandable permission list that holds PermissionSettingChild rows. Both row
 * kinds take their item types from this companion's constants.
 */
package com.snail.stargazing.mvp.model.entity

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 *
 *  包含关系
 * */
class PermissionSetting(
    var title: String = "", var permissionType: Int = -1,
    var isOpen: Boolean = false
) :
    AbstractExpandableItem<PermissionSettingChild>(), MultiItemEntity {

    /**
     * Level 0 puts this row at the outermost tier of the expandable tree.
     */
    override fun getLevel(): Int = 0

    override fun getItemType(): Int = TYPE_HEAD

    /**
     * TYPE_HEAD and TYPE_SUB separate group rows from child rows.
     */
    companion object {
        const val TYPE_HEAD = 0
        const val TYPE_SUB = 1

    }
}
