/*
 * Declares a presenter that loads stores and checks a store count, and a view that shows
 * ChainStore lists or opens store creation.
 */
package com.snail.stargazing.mvp.contract

import com.snail.stargazing.mvp.model.entity.ChainStore

import me.eric.component.mvp.IView

/**
 *
 * 门店详情activity
 *
 **/
interface StoreContract {
    interface View:IView {
        fun showStores(list:List<ChainStore>)
        fun gotoAddNewStore()
    }

    interface Presenter{
        fun getStores()
        fun checkPlusInfo(storeSize:Int)
    }
}
