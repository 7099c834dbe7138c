/*
 * Pairs a view that receives a mutable list of multi-type adapter items with a presenter interface
 * that declares nothing.
 */
package com.snail.stargazing.mvp.contract

import com.chad.library.adapter.base.entity.MultiItemEntity

import me.eric.component.mvp.IView

/**
 *
 * 员工门店权限配置
 *
 **/
interface StaffStorePowerSettingContract {
    interface View:IView {
        fun showPermissions(permissions:MutableList<MultiItemEntity>)
    }
    interface Presenter{
    }
}
