/*
 * Serves the view a list of chain shops that is handed in through setShops, with no model call
 * involved. setShops appends rather than replaces, so calling it twice duplicates entries.
 */
package com.snail.stargazing.mvp.presenter

import com.snail.stargazing.mvp.contract.StoreChooseContract
import com.snail.stargazing.mvp.model.ShopChooseModel
import com.snail.stargazing.mvp.model.entity.ChainShop
import me.eric.component.mvp.SimplePresenter

class ShopChoosePresenterImpl(view: StoreChooseContract.View) :
    SimplePresenter<StoreChooseContract.View>(view), StoreChooseContract.Presenter {
    private val mModel = ShopChooseModel()
    private val mList = mutableListOf<ChainShop>()

    fun setShops(list: List<ChainShop>) {
        mList.addAll(list)
    }

    override fun getChainStores() {
        mView.onGetChainStoreResult(mList)
    }
}
