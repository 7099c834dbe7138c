/*
 * Loads a sales report for a time range, member kind, keyword, shop and store, page by page, and
 * keeps the merged result in mList, which lasts across calls. getList sends the query through
 * QuerySaleModel on an IO thread and handles the reply on the main thread. It passes the three
 * totals to the view, clears mList for page 1 or keeps it otherwise, folds the new entries in by
 * day, and hands the whole list and pager to the view. getStores separately fetches the chain's
 * stores. Both requests show a loading indicator on subscribe, hide it in doFinally and are bound
 * to the view's lifecycle.
 */
package com.snail.stargazing.mvp.presenter

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.app.base.BaseHttpObserver
import com.snail.stargazing.mvp.contract.QuerySaleContract
import com.snail.stargazing.mvp.model.QuerySaleModel
import com.snail.stargazing.mvp.model.entity.QuerySaleEntity
import com.snail.stargazing.mvp.model.entity.QuerySaleHeaderItem
import com.snail.stargazing.mvp.model.entity.QuerySaleListEntity
import com.snail.stargazing.mvp.model.entity.Store

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.eric.component.mvp.SimplePresenter
import me.eric.component.utils.RxLifeCycleUtils

class QuerySalePresenterImpl(view: QuerySaleContract.View) : SimplePresenter<QuerySaleContract.View>(view),QuerySaleContract.Presenter{

    private val mModel = QuerySaleModel()
    /**
     * Holds one header per day across every page loaded so far. It is never reassigned, so each
     * showData call passes the same list instance that later pages are merged into.
     */
    private var mList: MutableList<QuerySaleHeaderItem> = mutableListOf()

    override fun getList(beginTime: Long?, endTime: Long?, memberKind: Int?, kw: String?, page: Int?,shopId:Int,storeId:Int) {
        // beginTime, endTime, memberKind and page must be non-null; kw may be null. The response
        // handler reads page to know whether to replace or append.
        mModel.querySale(beginTime!!, endTime!!, memberKind!!, kw, page!!,shopId,storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifeCycleUtils.bindToLifecycle(mView))
                .doOnSubscribe { mView.showLoading() }
                .doFinally { mView.dismissLoading() }
                .subscribe(object :BaseHttpObserver<BaseHttpEntity<QuerySaleListEntity>>(mContext){
                    override fun onNextWithErrCatch(t: BaseHttpEntity<QuerySaleListEntity>) {
                        super.onNextWithErrCatch(t)
                        // On success the totals are shown as soon as data is present, even when
                        // list is null. The list and pager reach the view only when list is
                        // present. On failure only the server message, if any, is shown.
                        if(t.isSuccess){
                            t.data?.let { data->
                                mView.showSaleCount(data.actual_price,data.sale_price,data.refund_price)
                                data.list?.let {
                                    // Page 1 starts over, and later pages merge into the days
                                    // already listed. This reads the page of the request that
                                    // produced this response.
                                    if(page == 1){
                                        mList.clear()
                                    }
                                    parserListData(it)
                                    // pager must be non-null whenever list is present, or this
                                    // throws.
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
    private fun parserListData(list:List<QuerySaleEntity>){

        list.forEach {
            var isDayContain = false
            // Each entry scans all existing headers, so a day already listed from an earlier page,
            // or earlier in this same list, is found and extended instead of duplicated.
            for (headerItem in mList) {
                if (headerItem.day == it.day) {
                    isDayContain = true
                    // An existing day's totals are replaced by this entry's values, not added,
                    // while its products are appended. Example: a day holding 2 products meets an
                    // entry for the same day with 3 products, and ends with 5 sub-items and the
                    // new entry's three totals.
                    headerItem.actual_price = it.actual_price
                    headerItem.refund_price = it.refund_price
                    headerItem.sale_price = it.sale_price
                    it.products?.let { products ->
                        products.forEach { product ->
                            headerItem.addSubItem(product)
                        }
                    }
                    break
                }
            }
            if (!isDayContain) {
                // The header added here is the one mList.last() returns below, so the products
                // attach to this new day.
                mList.add(QuerySaleHeaderItem(it.actual_price, it.day, it.refund_price, it.sale_price))
                it.products?.forEach { product ->
                    mList.last().addSubItem(product)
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
                        // This reply counts as failed when error is not 0, rather than by
                        // isSuccess. On success the stores are copied with toMutableList before
                        // reaching the view.
                        if(t.error != 0){
                            t.message?.let {
                                mView.showToast(it)
                            }
                        }else{
                            t.data?.let {
                                mView.onGetStoresResult(it.toMutableList())
                            }

                        }

                    }
                })
    }

}
