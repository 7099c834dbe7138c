/*
 * Loads the chain store list and decides whether the user may add another store. getStores fetches
 * stores off the main thread, shows a loading indicator until the request ends, and passes the
 * list to the view. checkPlusInfo compares the current store count with a limit cached in
 * ConstantData.MAX_STORE_NUM. While that limit is still zero it is first fetched from MainModel,
 * and the view then opens the add-store screen without comparing counts. Every request is bound to
 * the view's lifecycle, and postAction sends an analytics entity with no response handling of its
 * own.
 */
package com.snail.stargazing.mvp.presenter

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.R
import com.snail.stargazing.app.ConstantData
import com.snail.stargazing.app.base.BaseHttpObserver
import com.snail.stargazing.custom.view.TipsDialog
import com.snail.stargazing.mvp.contract.StoreContract
import com.snail.stargazing.mvp.model.ActionAnalysisModel
import com.snail.stargazing.mvp.model.MainModel
import com.snail.stargazing.mvp.model.StoreModel
import com.snail.stargazing.mvp.model.entity.ActionAnalysisEntity
import com.snail.stargazing.mvp.model.entity.ChainPlus
import com.snail.stargazing.mvp.model.entity.ChainStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.eric.component.mvp.SimplePresenter
import me.eric.component.utils.RxLifeCycleUtils

class StorePresenterImpl
(
        view : StoreContract.View
) : SimplePresenter<StoreContract.View>(view),StoreContract.Presenter
{

    private val mModel = StoreModel()
    private val mMainModel = MainModel()
    private val mActionModel = ActionAnalysisModel()


    // The observer overrides nothing, so the response is left to BaseHttpObserver's default
    // handling.
    fun postAction(action : ActionAnalysisEntity){
        mActionModel.postAction(action)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifeCycleUtils.bindToLifecycle(mView))
                .subscribe(object : BaseHttpObserver<BaseHttpEntity<Any>>(mContext){

                })
    }


    override fun getStores() {
        mModel.getChainStores()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifeCycleUtils.bindToLifecycle(mView))
                .doOnSubscribe { mView.showLoading() }
                .doFinally {
                    // doFinally runs after completion, error or disposal, so the indicator shown
                    // on subscribe is cleared in each case.
                    mView.dismissLoading()
                }
                .subscribe(object : BaseHttpObserver<BaseHttpEntity<*>>(mContext){
                    override fun onNextWithErrCatch(t: BaseHttpEntity<*>) {

                        // A nonzero error code ends handling here, and the server message is shown
                        // only when it is present.
                        if (t.error != 0){
                            t.message?.let { mView.showToast(it) }
                            return
                        }

                        (t.data as List<ChainStore>?)?.let {
                            // When data is null nothing is shown; the unchecked cast expects the
                            // payload to be a list of ChainStore.
                            mView.showStores(it)
                        }

                    }
                })
    }

    override fun checkPlusInfo(storeSize: Int) {

        // Zero is treated as not yet loaded, and a successful response replaces it, so later calls
        // take the local branch below.
        if (ConstantData.MAX_STORE_NUM == 0 ){
            mMainModel.checkPlusInfo()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifeCycleUtils.bindToLifecycle(mView))
                    .subscribe(object :BaseHttpObserver<BaseHttpEntity<*>>(mContext){

                        override fun onNextWithErrCatch(t: BaseHttpEntity<*>) {

                            if (t.error != 0){
                                t.message?.let {
                                    mView.showToast(it)
                                }
                                return
                            }

                            (t.data as List<ChainPlus>?)?.let {
                                // Only the first entry's shop_num is kept as the limit.
                                ConstantData.MAX_STORE_NUM = it[0].shop_num!!
                            }

                            // This is reached on any zero error code, even when data was null and
                            // the limit stays at zero.
                            mView.gotoAddNewStore()

                        }

                    })
        }else{

            // Example: with a limit of 5, a storeSize of 5 still opens the add-store screen, while
            // 6 shows the tip dialog.
            if (ConstantData.MAX_STORE_NUM >= storeSize){
                mView.gotoAddNewStore()
            }else{
                // A confirm-only dialog that cannot be cancelled tells the user the store limit
                // has been reached.
                TipsDialog(mContext)
                        .cancelAble(false)
                        .confirmOnly()
                        .setTitleRes(R.string.default_tips_title)
                        .setContentRes(R.string.create_store_out_of_max_tips)
                        .show()
            }

        }


    }
}
