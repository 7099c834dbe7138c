package com.snail.stargazing.mvp.contract

import com.snail.stargazing.mvp.model.entity.ChainStaff

import me.eric.component.mvp.IView

/**
 * The presenter fetches the chain staff list with no arguments and hands it to the view through
 * showList as a mutable list.
 */
interface ChainStaffContract {

    interface View : IView {
        fun showList(list: MutableList<ChainStaff>)
    }

    interface Presenter {
        fun getChainStaffList()
    }
}
