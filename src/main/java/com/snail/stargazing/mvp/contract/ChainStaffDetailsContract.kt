package com.snail.stargazing.mvp.contract

import com.snail.stargazing.mvp.model.entity.ChainStaff
import com.snail.stargazing.mvp.model.entity.ChainStaffPermission

import me.eric.component.mvp.IView

/**
 * Covers one staff member's detail screen. getChainStaffDetails loads the member by user id and
 * feeds initStaff and showPermissions. saveChainStaff and delChainStaff report back only on
 * success, through onStaffSaveSuccess and onDeleteSuccess.
 */
interface ChainStaffDetailsContract {

    interface View : IView {
        fun showPermissions(list: List<ChainStaffPermission>)

        fun initStaff(info: ChainStaff)

        fun onDeleteSuccess()

        fun onStaffSaveSuccess()
    }

    interface Presenter {
        fun getChainStaffDetails(userId: Int)

        fun saveChainStaff(staff: ChainStaff)

        fun delChainStaff(userId: Int)
    }
}
