/*
 * Loads the staff list for the view through ChainStaffModel and can also send an action record
 * through a separately created ActionAnalysisModel. Both requests subscribe on the io scheduler,
 * deliver on the main thread and are composed with RxLifeCycleUtils.bindToLifecycle(mView), but
 * only the list request shows and dismisses loading.
 */
package com.snail.stargazing.mvp.presenter

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.app.base.BaseHttpObserver
import com.snail.stargazing.mvp.contract.ChainStaffContract
import com.snail.stargazing.mvp.model.ActionAnalysisModel
import com.snail.stargazing.mvp.model.ChainStaffModel
import com.snail.stargazing.mvp.model.entity.ActionAnalysisEntity
import com.snail.stargazing.mvp.model.entity.ChainStaff
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.eric.component.mvp.SimplePresenter
import me.eric.component.utils.RxLifeCycleUtils

class ChainStaffPresenterImpl(view: ChainStaffContract.View) :
    SimplePresenter<ChainStaffContract.View>(view), ChainStaffContract.Presenter {

    private val mModel: ChainStaffModel = ChainStaffModel()

    /**
     * This is fire and forget: each call builds a new ActionAnalysisModel, shows no loading, and
     * uses an observer that overrides nothing, so the response is left entirely to
     * BaseHttpObserver.
     */
    fun postAction(action: ActionAnalysisEntity) {
        ActionAnalysisModel().postAction(action)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<Any>>(mContext) {})
    }

    override fun getChainStaffList() {
        mModel.getChainStaffList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.dismissLoading() }
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<List<ChainStaff>>>(mContext) {
                override fun onNextWithErrCatch(t: BaseHttpEntity<List<ChainStaff>>) {
                    super.onNextWithErrCatch(t)
                    // On success the view receives a new mutable list built from the response data
                    // rather than the response list itself.
                    if (t.isSuccess()) {
                        // A success with null data leaves the view unchanged.
                        t.data?.apply { mView.showList(this.toMutableList()) }
                    } else {
                        // A failure whose message is null stays silent.
                        t.message?.apply { mView.showToast(this) }
                    }
                }
            })
    }


}
