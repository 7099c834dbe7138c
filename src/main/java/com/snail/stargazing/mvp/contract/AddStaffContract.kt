/*
 * Declares the MVP pairing for a staff add and edit screen. The presenter loads, creates, saves or
 * deletes a Staff, tallies permission strings, fetches chain stores and moves staff between
 * stores, and each outcome comes back through a matching View callback. Permissions go into
 * countPermissions as a list of strings. They return to the view as one combined string through
 * onCountPermissionsResult, the same form that showPermissionsStatus receives.
 */
package com.snail.stargazing.mvp.contract

import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.PermissionSetting
import com.snail.stargazing.mvp.model.entity.Staff

import me.eric.component.mvp.IView

interface AddStaffContract {

    interface View : IView {
        /**
         * 展示员工信息
         */
        fun showStaffInfo(staff: Staff)

        /**
         * 保存员工之后的回调
         */
        fun setResultOk()

        /**
         * 显示权限开关状态
         */
        fun showPermissionsStatus(
            list: List<PermissionSetting>,
            permissions: String,
            isAdmin: Boolean
        )

        /**
         * 权限内容改变后的回调
         */
        fun onCountPermissionsResult(permissions: String)

        /**
         * 获取门店列表
         */
        fun onGetStoresResult(list: List<ChainStore>)

        /**
         * 店长设置结果回调
         */
        fun onSetStoreAdminResult(isSuccess: Boolean)

        fun onChangeStoreSuccess()
    }

    interface Presenter {
        /**
         * 加载员工信息
         */
        fun loadData(staff: Staff? = null)

        /**
         * 创建员工
         */
        fun createStaff(staff: Staff)

        /**
         * 保存员工
         */
        fun saveStaff(staff: Staff)

        /**
         * 统计权限
         */
        fun countPermissions(list:MutableList<String>)

        /**
         * 获取员工详情
         */
        fun getStaffDetail(userId: Int, storeId: Int)

        /**
         * 设为店长
         */
        fun setAsStoreAdmin(userId: Int, storeId: Int)

        /**
         * 移除员工
         */
        fun deleteStaff(staff: Staff)

        /**
         * 获取门店列表
         */
        fun getStores()

        /**
         * 切换员工门店
         */
        fun changeStore(userId: Int? = 0, storeId: Int? = 0)
    }
}
