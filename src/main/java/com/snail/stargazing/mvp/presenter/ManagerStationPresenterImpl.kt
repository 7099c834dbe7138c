/*
 * Posts an action analytics entry through ActionAnalysisModel as a fire-and-forget request. The
 * request runs on the io scheduler and is observed on the main thread. It is subscribed with an
 * empty BaseHttpObserver subclass, so the reply gets only the base class's handling and no view
 * method is called here.
 */
package com.snail.stargazing.mvp.presenter

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.app.base.BaseHttpObserver
import com.snail.stargazing.mvp.contract.ManagerStationContract
import com.snail.stargazing.mvp.model.ActionAnalysisModel
import com.snail.stargazing.mvp.model.ManagerStationModel
import com.snail.stargazing.mvp.model.entity.ActionAnalysisEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.eric.component.mvp.SimplePresenter
import me.eric.component.utils.RxLifeCycleUtils

class ManagerStationPresenterImpl(view: ManagerStationContract.View) : SimplePresenter<ManagerStationContract.View>(view), ManagerStationContract.Presenter {

    private val mModel = ManagerStationModel()
    /**
     * A separate model is used for posting analytics actions.
     */
    private val mActionModel = ActionAnalysisModel()

    /**
     * This has no override modifier, so it is not part of the contract. Callers need the concrete
     * presenter type to reach it.
     */
    fun postAction(action: ActionAnalysisEntity) {
        mActionModel.postAction(action)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .subscribe(object: BaseHttpObserver<BaseHttpEntity<Any>>(mContext) {})
    }
}
