/*
 * Drives the launch screen. The constructor asks WelcomeModel whether this is the first launch and
 * caches the answer in isFirstTime. init prepares services after privacy agreement, starts a
 * server time sync and tells the view which intro to show. jumpActivity clears the stored
 * first-launch flag and routes to the main or login screen depending on login state. Because the
 * flag is cached at construction, clearing the stored value does not change this presenter's
 * branch.
 */
package com.snail.stargazing.mvp.presenter

import android.content.Intent
import com.eric.basic.base.data.http.BaseHttpEntity
import com.eric.basic.base.utils.DateUtils
import com.eric.basic.base.utils.DebugLog
import com.snail.stargazing.app.ConstantData
import com.snail.stargazing.app.base.BaseHttpObserver
import com.snail.stargazing.app.utils.ProtocolHelper
import com.snail.stargazing.mvp.contract.WelcomeContract
import com.snail.stargazing.mvp.model.ServerModel
import com.snail.stargazing.mvp.model.WelcomeModel
import com.snail.stargazing.mvp.ui.activity.LoginActivity
import com.snail.stargazing.mvp.ui.activity.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.eric.component.mvp.SimplePresenter
import me.eric.component.utils.RxLifeCycleUtils

class WelcomePresenterImpl
(
        view: WelcomeContract.View
): SimplePresenter<WelcomeContract.View>(view), WelcomeContract.Presenter
{

    private var mModel : WelcomeModel

    private var isFirstTime : Boolean = true

    init {

        mModel = WelcomeModel()

        // This is read once here, and both init and jumpActivity branch on the cached value.
        this.isFirstTime = mModel.isFirstTimeLaunch(mContext)

    }


    override fun init() {

        /**
         * 协议-初始化使用数据
         */
        ProtocolHelper.with(mContext).initAfterAgreePrivacy()

        /**
         * 同步服务器时间
         */
        syncServerTime()

        if (isFirstTime){
            mView.initWelCome()
        }else{
            mView.initLaunch()
        }


    }

    override fun jumpActivity() {

        val intent = Intent()

        if (isFirstTime){
            // The flag is persisted before leaving, so the next launch takes the initLaunch path.
            mModel.setFirstTimeLaunch(mContext,false)
        }

        if (mModel.hasLogged()){
            intent.setClass(mContext,MainActivity::class.java)
        }else{
            intent.setClass(mContext,LoginActivity::class.java)
        }

        mView.jumpActivity(intent)
        // This is called after jumpActivity, so the target is started before this view is asked to
        // close.
        mView.killSelf()

    }

    /**
     * 同步服务器时间
     */
    private fun syncServerTime(){

        ServerModel().serverTimeNow()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifeCycleUtils.bindToLifecycle(mView))
                .subscribe(object : BaseHttpObserver<BaseHttpEntity<Long>>(mContext){

                    override fun onNextWithErrCatch(t: BaseHttpEntity<Long>) {
                        // The base observer's handling runs before the success check.
                        super.onNextWithErrCatch(t)
                        // A failed response or null data leaves mTimeDifference unchanged.
                        if (t.isSuccess && t.data != null) {
                            // This stores server seconds minus local seconds; for example, a
                            // server time of 1000 against a local time of 990 gives 10.
                            ConstantData.mTimeDifference = t.data!! - DateUtils.NowSecondStamp()

                            DebugLog.d("time-",ConstantData.mTimeDifference.toString())

                        }

                    }

                })

    }

}
