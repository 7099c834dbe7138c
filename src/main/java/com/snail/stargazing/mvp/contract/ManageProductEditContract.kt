package com.snail.stargazing.mvp.contract

import com.snail.stargazing.mvp.model.entity.ProductEditEntity
import com.snail.stargazing.mvp.model.entity.ProductManageEditEntity

import me.eric.component.mvp.IView

/**
 * Stock editing for one product. getEditableProductList loads rows for showList and a summary
 * string for showStocksStr. saveEdit sends the edited stock entries back and ends in
 * onSaveSuccess.
 */
interface ManageProductEditContract {

    interface View : IView {
        fun showList(data: List<ProductManageEditEntity>)

        fun showStocksStr(stocksStr: String)

        fun onSaveSuccess()
    }

    interface Presenter {
        fun getEditableProductList(productId: Int)

        fun saveEdit(stocks: MutableList<ProductEditEntity>)
    }
}
