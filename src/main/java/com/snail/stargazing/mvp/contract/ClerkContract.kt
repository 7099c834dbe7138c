package com.snail.stargazing.mvp.contract

import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.Staff

import me.eric.component.mvp.IView

/**
 * Lists a store's staff. getStores fills the view's store choices through onGetStoresResult, and
 * getClerks takes a store id and answers through showClerks.
 */
interface ClerkContract {

    interface View : IView {
        fun showClerks(list: MutableList<Staff>)

        fun onGetStoresResult(list: MutableList<ChainStore>)
    }

    interface Presenter {
        fun getClerks(storeId: Int)

        fun getStores()
    }
}
