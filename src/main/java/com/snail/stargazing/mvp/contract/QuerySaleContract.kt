package com.snail.stargazing.mvp.contract

import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.Pager
import com.snail.stargazing.mvp.model.entity.QuerySaleHeaderItem

import me.eric.component.mvp.IView

/**
 * Sales query contract. getList takes a time range, memberKind, keyword and page, all with
 * defaults. The view gets rows with a Pager, and nullable totals through showSaleCount.
 */
interface QuerySaleContract {

    interface View : IView {
        fun showData(list: MutableList<QuerySaleHeaderItem>, pager: Pager)

        fun showSaleCount(actualPrice: Double?, salePrice: Double?, refundPrice: Double?)

        fun onGetStoresResult(list: MutableList<ChainStore>)
    }

    interface Presenter {
        /**
         * shopId and storeId come after the defaulted parameters and have no defaults of their
         * own. A caller that leaves out earlier arguments must therefore pass these two by name.
         */
        fun getList(
            beginTime: Long? = 0,
            endTime: Long? = 0,
            memberKind: Int? = 0,
            kw: String? = "",
            page: Int? = 1,
            shopId: Int, storeId: Int
        )

        fun getStores()
    }
}
