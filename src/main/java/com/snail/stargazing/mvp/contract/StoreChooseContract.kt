/*
 * Pairs a presenter request, getChainStores, with the view callback that receives a ChainShop
 * list.
 */
package com.snail.stargazing.mvp.contract

import com.snail.stargazing.mvp.model.entity.ChainShop

import me.eric.component.mvp.IView

/**
 *
 * 选择分店Activity
 *
 **/
interface StoreChooseContract {
    interface View: IView {
        fun onGetChainStoreResult(list: List<ChainShop>)
    }
    interface Presenter {
        fun getChainStores()
    }
}
