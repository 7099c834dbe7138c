/*
 * Loads the home screen's sales statistics and chain-store list through HomeModel, and posts
 * action records through ActionAnalysisModel. Each request is subscribed on the io scheduler,
 * delivered on the Android main thread and passed through RxLifeCycleUtils.bindToLifecycle with
 * the view. The two loading requests are wrapped in showLoading and dismissLoading. A non-zero
 * error shows the server message as a toast; otherwise the payload goes to the view.
 */
package com.snail.stargazing.mvp.presenter

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.app.base.BaseHttpObserver
import com.snail.stargazing.mvp.contract.HomeContract
import com.snail.stargazing.mvp.model.ActionAnalysisModel
import com.snail.stargazing.mvp.model.HomeModel
import com.snail.stargazing.mvp.model.entity.ActionAnalysisEntity
import com.snail.stargazing.mvp.model.entity.HomeDataEntity
import com.snail.stargazing.mvp.model.entity.ShopEntity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.eric.component.mvp.SimplePresenter
import me.eric.component.utils.RxLifeCycleUtils

class HomePresenterImpl(view: HomeContract.View) : SimplePresenter<HomeContract.View>(view), HomeContract.Presenter {

    private val mModel = HomeModel()
    private val mActionModel = ActionAnalysisModel()

    /**
     * Every argument must be non-null: the !! operators throw NullPointerException on the calling
     * thread before any request is built. On success the header is shown first, and the list only
     * when data.list is non-null; null data leaves the view unchanged.
     */
    override fun getData(storeId: Int?, beginTime: Long?, endTime: Long?) {
        mModel.getSaleStatistics(storeId!!, beginTime!!, endTime!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle<BaseHttpEntity<HomeDataEntity>>(mView))
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.dismissLoading() }
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<HomeDataEntity>>(mContext) {
                override fun onNextWithErrCatch(t: BaseHttpEntity<HomeDataEntity>) {
                    if (t.error != 0) {
                        t.message?.let { mView.showToast(it) }
                    } else {
                        t.data?.let {
                            mView.showHeaderData(it)
                            it.list?.let { it1 -> mView.showList(it1) }
                        }
                    }
                }
            })
    }

    override fun getStores() {
        mModel.getChainStores()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle<BaseHttpEntity<*>>(mView))
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.dismissLoading() }
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<*>>(mContext) {
                override fun onNextWithErrCatch(t: BaseHttpEntity<*>) {
                    if (t.error != 0) {
                        t.message?.let { mView.showToast(it) }
                    } else {
                        // data is cast to List<ShopEntity> without a check; because generics are
                        // erased, a wrong element type fails only when the view reads an item.
                        t.data?.let { mView.onGetStoresResult(it as List<ShopEntity>) }
                    }
                }
            })
    }

    /**
     * Sends the action record with no loading indicator and no handler of its own, so the response
     * is left entirely to BaseHttpObserver's defaults.
     */
    fun postAction(action: ActionAnalysisEntity) {
        mActionModel.postAction(action)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle<BaseHttpEntity<Any>>(mView))
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<Any>>(mContext) {

            })
    }
}
