package com.snail.stargazing.mvp.contract

import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.Pager
import com.snail.stargazing.mvp.model.entity.RechargeCount
import com.snail.stargazing.mvp.model.entity.RechargeHeaderItem

import me.eric.component.mvp.IView

/**
 * Recharge records contract. getList returns paged rows and a Pager to showData. getCount takes
 * the same filters minus page and returns one RechargeCount to showCount, and getStores feeds
 * onGetStoresResult.
 */
interface RechargeListContract {

    interface View : IView {
        fun showData(list: List<RechargeHeaderItem>, pager: Pager)

        fun showCount(rechargeCount: RechargeCount)

        fun onGetStoresResult(chainStoreList: List<ChainStore>)
    }

    interface Presenter {
        fun getList(
            shopId: Int? = 0,
            storeId: Int? = 0,
            beginTime: Long? = 0,
            endTime: Long? = 0,
            rechargeKind: Int? = 0,
            payWayInt: Int? = 0,
            page: Int? = 1
        )

        /**
         * The kind filter is called action here but rechargeKind in getList. Callers passing
         * arguments by name must use each method's own parameter name.
         */
        fun getCount(
            shopId: Int? = 0,
            storeId: Int? = 0,
            beginTime: Long? = 0,
            endTime: Long? = 0,
            action: Int? = 0,
            payWayInt: Int? = 0
        )

        fun getStores()
    }
}
