/*
 * Loads recharge records for a shop, store, time range, recharge kind and pay way, fifteen per
 * page, and keeps them in mList grouped into one header per day across pages. getList runs the
 * query on an IO thread and handles the reply on the main thread. It clears mList when the request
 * was for page 1, merges the new days in, and gives the full list and pager to the view. getCount
 * fetches summary figures for the same filters, with action in place of the recharge kind, and
 * getStores fetches the chain's stores. Each request shows loading on subscribe, hides it in
 * doFinally and is bound to the view's lifecycle.
 */
package com.snail.stargazing.mvp.presenter

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.app.base.BaseHttpObserver
import com.snail.stargazing.mvp.contract.RechargeListContract
import com.snail.stargazing.mvp.model.RechargeListModel
import com.snail.stargazing.mvp.model.entity.RechargeCount
import com.snail.stargazing.mvp.model.entity.RechargeHeaderItem
import com.snail.stargazing.mvp.model.entity.RechargeList
import com.snail.stargazing.mvp.model.entity.RechargeListEntity
import com.snail.stargazing.mvp.model.entity.Store

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.eric.component.mvp.SimplePresenter
import me.eric.component.utils.RxLifeCycleUtils

class RechargeListPresenterImpl(view: RechargeListContract.View): SimplePresenter<RechargeListContract.View>(view),RechargeListContract.Presenter{

    private val mModel = RechargeListModel()
    /**
     * Declared val and never replaced, so the view holds the same list instance that later pages
     * are merged into.
     */
    private val mList: MutableList<RechargeHeaderItem> = mutableListOf()

    override fun getList(shopId:Int?,storeId: Int?,beginTime: Long?, endTime: Long?, rechargeKind: Int?, payWayInt: Int?, page: Int?) {
        // Every argument must be non-null or this throws before subscribing. The page size is
        // fixed at 15. Each response checks its own request's page to decide whether to drop
        // earlier pages.
        mModel.getList(shopId!!,storeId!!,beginTime!!, endTime!!, rechargeKind!!, payWayInt!!, page!!, 15)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.dismissLoading() }
            .subscribe(object :BaseHttpObserver<BaseHttpEntity<RechargeListEntity>>(mContext){
                override fun onNextWithErrCatch(t: BaseHttpEntity<RechargeListEntity>) {
                    super.onNextWithErrCatch(t)
                    // On failure only the server message, if any, is shown. On success nothing
                    // reaches the view unless both data and its list are present.
                    if(t.isSuccess){
                        t.data?.let { data->
                            data.list?.let {
                                if(page == 1){
                                    mList.clear()
                                }
                                parserList(it)
                                // pager must be non-null whenever list is present, or this throws.
                                mView.showData(mList,data.pager!!)
                            }
                        }
                    }else{
                        t.message?.let {
                            mView.showToast(it)
                        }
                    }
                }
            })
    }

    // Merges entries into one header item per day
    private fun parserList(list:List<RechargeList>){
        list.forEach {
            var isDayContain = false
            // Each entry searches all existing headers, so a day split across pages ends up under
            // one header.
            for (headerItem in mList) {
                if (headerItem.day == it.day) {
                    isDayContain = true
                    // For an existing day only member_count is replaced, while its logs are
                    // appended. Example: a day with 15 logs on page 1 and 4 more on page 2 ends as
                    // one header with 19 sub-items and page 2's member_count.
                    headerItem.member_count = it.member_count
                    it.logs?.let { logs ->
                        logs.forEach { recharge ->
                            headerItem.addSubItem(recharge)
                        }
                    }
                    break
                }
            }
            if (!isDayContain) {
                mList.add(RechargeHeaderItem(it.day,it.member_count))
                // mList.last() is the header added just above, so the logs attach to this new day.
                it.logs?.forEach { recharge ->
                    mList.last().addSubItem(recharge)
                }
            }
        }
    }

    override fun getStores() {
        mModel.getChainStores()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifeCycleUtils.bindToLifecycle(mView))
                    .doOnSubscribe { mView.showLoading() }
                    .doFinally { mView.dismissLoading() }
                    .subscribe(object :BaseHttpObserver<BaseHttpEntity<List<Store>>>(mContext){
                        override fun onNextWithErrCatch(t: BaseHttpEntity<List<Store>>) {
                            // Here failure means error is not 0, rather than a check of isSuccess.
                            // On success the store list is passed to the view as received, with no
                            // copy.
                            if(t.error != 0){
                                t.message?.let {
                                    mView.showToast(it)
                                }
                            }else{
                                t.data?.let {
                                    mView.onGetStoresResult(it)
                                }

                            }
                        }
                    })

    }

    override fun getCount(shopId:Int?,storeId: Int?,beginTime: Long?, endTime: Long?, action: Int?,payWayInt: Int?) {
            // Every argument is force-unwrapped, so a null throws before the request is built and
            // no loading indicator appears.
            mModel.getCount(shopId!!,storeId!!,beginTime!!,endTime!!,action!!,payWayInt!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifeCycleUtils.bindToLifecycle(mView))
                .doOnSubscribe { mView.showLoading() }
                .doFinally { mView.dismissLoading() }
                .subscribe(object : BaseHttpObserver<BaseHttpEntity<RechargeCount>>(mContext){

                    override fun onNextWithErrCatch(t: BaseHttpEntity<RechargeCount>) {
                        super.onNextWithErrCatch(t)
                        if(t.isSuccess){
                            t.data?.let {
                                mView.showCount(it)
                            }
                        }else{
                            t.message?.let {
                                mView.showToast(it)
                            }
                        }
                    }
                })
    }
}
