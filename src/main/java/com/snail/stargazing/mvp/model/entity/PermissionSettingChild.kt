/*
 * Child row under a PermissionSetting that reports its TYPE_SUB type.
 */
package com.snail.stargazing.mvp.model.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class PermissionSettingChild(
    var title: String = "",
    var permissionTag: Int = -1,
    var isOpen:Boolean=false) :
    MultiItemEntity {

    override fun getItemType(): Int = PermissionSetting.TYPE_SUB
}
