package com.snail.stargazing.mvp.contract

import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.HomeDataEntity
import com.snail.stargazing.mvp.model.entity.HomeListEntity

import me.eric.component.mvp.IView

/**
 * Home screen contract. getData loads header figures and list rows for a store and time range, and
 * every parameter is nullable with a default of 0. getStores supplies the store choices through
 * onGetStoresResult.
 */
interface HomeContract {

    interface View : IView {
        fun showHeaderData(data: HomeDataEntity)

        fun showList(list: List<HomeListEntity>)

        fun onGetStoresResult(list: List<ChainStore>)

    }

    interface Presenter {
        fun getData(storeId: Int? = 0,beginTime:Long?=0,endTime:Long?=0)

        fun getStores()
    }
}
