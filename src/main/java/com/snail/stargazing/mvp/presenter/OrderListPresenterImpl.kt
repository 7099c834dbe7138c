/*
 * Loads pages of orders and groups them under day headers held in mList, a list the presenter
 * keeps across calls; it also loads chain stores. getOrderList needs every filter non-null and
 * asks for 30 orders per page. On success it shows cost and net profit, clears mList for page 1
 * when a list arrived, merges the new days through parserList, and passes mList itself with the
 * pager to the view. Because the same list is reused, later pages add new headers or grow existing
 * ones. getStores judges success by the error code rather than isSuccess.
 */
package com.snail.stargazing.mvp.presenter

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.app.base.BaseHttpObserver
import com.snail.stargazing.mvp.contract.OrderListContract
import com.snail.stargazing.mvp.model.OrderListModel
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.OrderHeaderItem
import com.snail.stargazing.mvp.model.entity.OrderList
import com.snail.stargazing.mvp.model.entity.OrderListEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.eric.component.mvp.SimplePresenter
import me.eric.component.utils.RxLifeCycleUtils

class OrderListPresenterImpl(view: OrderListContract.View) : SimplePresenter<OrderListContract.View>(view), OrderListContract.Presenter {

    private val mModel = OrderListModel()
    /**
     * Holds the rows across pages, and showData receives this same instance each time. It is only
     * cleared when page 1 returns a list.
     */
    private val mList = mutableListOf<OrderHeaderItem>()

    override fun getOrderList(
        shopId: Int?,
        storeId: Int?,
        payWays: List<Int>?,
        kw: String?,
        beginTime: Long?,
        endTime: Long?,
        page: Int?
    ) {
        // All seven arguments are force-unwrapped, so callers must pass non-null values. The page
        // size is fixed at 30.
        mModel.getOrderList(shopId!!, storeId!!, payWays!!, kw!!, beginTime!!, endTime!!, page!!, 30)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.dismissLoading() }
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<OrderListEntity>>(mContext) {
                override fun onNextWithErrCatch(t: BaseHttpEntity<OrderListEntity>) {
                    super.onNextWithErrCatch(t)
                    if (t.isSuccess) {
                        t.data?.let { data ->
                            mView.showProfit(data.cost!!, data.net_profit!!)
                            data.list?.let {
                                // Clearing waits for a list to arrive. A refresh whose reply has
                                // no list keeps the old rows. The page is this request's own.
                                if (page == 1) mList.clear()
                                parserList(it)
                                // The pager must be present whenever a list is.
                                mView.showData(mList, data.pager!!)
                            }
                        }
                    } else t.message?.let { mView.showToast(it) }
                }
            })
    }

    // Merges the orders into the header of their day, adding a new header for an unseen day
    private fun parserList(list: List<OrderList>) {
        // For each incoming day group, this scans mList linearly for a header with the same day.
        list.forEach { orderList ->
            var isExist = false
            for (item in mList) {
                // Days match by equality of their values.
                if (item.day == orderList.day) {
                    isExist = true
                    // The count is replaced, not summed. Suppose page 1 gave day X 30 orders and
                    // page 2 brings 10 more for X. The header then holds 40 sub-items, while its
                    // count is whatever page 2 reported.
                    item.count = orderList.count
                    orderList.orders?.forEach { order ->
                        item.addSubItem(order)
                    }
                    // Only the first header with a matching day is updated.
                    break
                }
            }
            if (!isExist) {
                // A new header is appended at the end, which is why mList.last() refers to it on
                // the next line. Days keep the order in which they first arrive.
                mList.add(OrderHeaderItem(orderList.day, orderList.count))
                // Null orders leave the new header with no sub-items.
                orderList.orders?.forEach { mList.last().addSubItem(it) }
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
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<List<ChainStore>>>(mContext) {
                override fun onNextWithErrCatch(t: BaseHttpEntity<List<ChainStore>>) {
                    // This does not call super.onNextWithErrCatch, unlike the other handlers, so
                    // no base handling runs here. An error code of 0 counts as success, and null
                    // data then triggers no callback.
                    if (t.error != 0) t.message?.let { mView.showToast(it) }
                    else t.data?.let { mView.onGetStoresResult(it) }
                }
            })
    }

}
