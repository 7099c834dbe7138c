package com.snail.stargazing.mvp.contract

import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.OrderHeaderItem
import com.snail.stargazing.mvp.model.entity.Pager

import me.eric.component.mvp.IView

/**
 * Order list contract. getOrderList filters by shop, store, payment ways, keyword and time range,
 * with paging starting from 1. The view receives rows with a Pager, plus cost and net profit
 * totals, and getStores feeds onGetStoresResult.
 */
interface OrderListContract {

    interface View : IView {
        fun showData(list: List<OrderHeaderItem>, pager: Pager)

        fun showProfit(cost: Double, netProfit: Double)

        fun onGetStoresResult(list: List<ChainStore>)

    }

    interface Presenter {
        /**
         * payWays defaults to null rather than an empty list, so an implementation can receive
         * null here.
         */
        fun getOrderList(
            shopId: Int? = 0,
            storeId: Int? = 0,
            payWays: List<Int>? = null,
            kw: String? = "",
            beginTime: Long? = 0,
            endTime: Long? = 0,
            page: Int? = 1
        )

        fun getStores()
    }
}
