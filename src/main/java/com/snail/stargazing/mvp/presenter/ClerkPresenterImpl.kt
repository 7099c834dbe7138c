/*
 * Loads the clerks of one store and the list of chain stores through ClerkModel, and can post an
 * action record through a fresh ActionAnalysisModel. The two list requests run on the io
 * scheduler, deliver on the main thread, are composed with
 * RxLifeCycleUtils.bindToLifecycle(mView), and show loading until doFinally dismisses it. Unlike
 * the staff presenters, their onNextWithErrCatch overrides skip the super call and judge success
 * by error being 0 rather than by isSuccess.
 */
package com.snail.stargazing.mvp.presenter

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.app.base.BaseHttpObserver
import com.snail.stargazing.mvp.contract.ClerkContract
import com.snail.stargazing.mvp.model.ActionAnalysisModel
import com.snail.stargazing.mvp.model.ClerkModel
import com.snail.stargazing.mvp.model.entity.ActionAnalysisEntity
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.Staff
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.eric.component.mvp.SimplePresenter
import me.eric.component.utils.RxLifeCycleUtils

class ClerkPresenterImpl(view: ClerkContract.View) :
    SimplePresenter<ClerkContract.View>(view), ClerkContract.Presenter {

    private val mModel: ClerkModel = ClerkModel()

    /**
     * This sends the action with no loading and no result handling, since the empty observer
     * leaves the response to BaseHttpObserver.
     */
    fun postAction(action: ActionAnalysisEntity) {
        ActionAnalysisModel().postAction(action)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<Any>>(mContext) {})
    }

    override fun getClerks(storeId: Int) {
        mModel.getClerkList(storeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .doOnSubscribe { mView.showLoading() }.doFinally { mView.dismissLoading() }
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<List<Staff>>>(mContext) {
                override fun onNextWithErrCatch(t: BaseHttpEntity<List<Staff>>) {
                    // Any nonzero error shows the server message if there is one. Error 0 with
                    // null data leaves the view unchanged, and otherwise the clerks arrive as a
                    // new MutableList.
                    if (t.error != 0) {
                        t.message?.apply {
                            mView.showToast(this)
                        }
                    } else {
                        t.data?.let {
                            mView.showClerks(it.toMutableList())
                        }
                    }
                }
            })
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
                    // The same rule as getClerks applies: a nonzero error toasts the message, and
                    // error 0 passes a mutable copy of the stores to onGetStoresResult.
                    if (t.error != 0) {
                        t.message?.apply {
                            mView.showToast(this)
                        }
                    } else {
                        t.data?.let {
                            mView.onGetStoresResult(it.toMutableList())
                        }
                    }

                }
            })
    }

}
