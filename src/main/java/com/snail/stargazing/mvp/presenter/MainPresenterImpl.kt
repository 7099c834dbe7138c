/*
 * Sets up the main screen. On construction it deletes leftover upgrade APKs on a background
 * thread, saves the session held in ConstantData, and fetches the plan limit into
 * ConstantData.MAX_STORE_NUM. postLocation reports the device location at most once per presenter.
 * Network calls run on io, deliver on the main thread and are bound to the view's lifecycle.
 */
package com.snail.stargazing.mvp.presenter

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.app.ConstantData
import com.snail.stargazing.app.base.BaseHttpObserver
import com.snail.stargazing.app.utils.FileUtils
import com.snail.stargazing.mvp.contract.MainContract
import com.snail.stargazing.mvp.model.ActionAnalysisModel
import com.snail.stargazing.mvp.model.MainModel
import com.snail.stargazing.mvp.model.entity.ChainPlus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.concurrent.thread

import me.eric.component.mvp.SimplePresenter
import me.eric.component.utils.RxLifeCycleUtils

/**
 * 主页
 */
class MainPresenterImpl(view: MainContract.View) : SimplePresenter<MainContract.View>(view), MainContract.Presenter {

    private val mModel = MainModel()

    /**
     * This is set before the request is sent, so a failed upload is not retried by later calls.
     */
    private var isLocationPosted = false

    /**
     * saveLoginInfo runs synchronously in the constructor, so ConstantData must already hold the
     * token, shop id and user id written at login.
     */
    init {
        thread {
            FileUtils.clearUpgradeApk()
        }
        saveLoginInfo()
        checkPlusInfo()
    }

    fun postLocation(province: String, city: String, address: String, lon: String, lat: String) {
        if (isLocationPosted) {
            return
        }
        isLocationPosted = true
        ActionAnalysisModel().postLocation(province, city, address, lon, lat)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle<BaseHttpEntity<Any>>(mView))
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<Any>>(mContext) {
                override fun onNextWithErrCatch(t: BaseHttpEntity<Any>) {
                    super.onNextWithErrCatch(t)
                }
            })
    }

    override fun checkPlusInfo() {
        mModel.checkPlusInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle<BaseHttpEntity<*>>(mView))
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<*>>(mContext) {
                override fun onNextWithErrCatch(t: BaseHttpEntity<*>) {
                    if (t.error != 0) {
                        t.message?.let { mView.showToast(it) }
                    } else {
                        t.data?.let {
                            // This expects a list with at least one entry whose shop_num is
                            // non-null; an empty list or a null shop_num throws inside this
                            // callback. Only the first entry is read.
                            ConstantData.MAX_STORE_NUM = (it as List<ChainPlus>)[0].shop_num!!
                        }
                    }
                }
            })
    }

    override fun saveLoginInfo() {
        mModel.saveLoginInfo(mContext, ConstantData.TOKEN, ConstantData.SHOP_ID, ConstantData.SNAIL_USER_ID)
    }

}
