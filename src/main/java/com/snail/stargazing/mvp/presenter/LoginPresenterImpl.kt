/*
 * Validates login input, requests SMS codes, performs login and drives the resend countdown for
 * the login view. Both login paths share doLogin, which sends the phone with either a code or a
 * password and an empty string in the other slot. A successful login writes the token, first shop
 * id and user id into ConstantData, then navigates to store choice or the main screen.
 * isTimeCounting and timeDisposable link startTimeCountDown to onViewDestroy, and isCodeSend
 * records that a code request succeeded.
 */
package com.snail.stargazing.mvp.presenter

import android.text.TextUtils

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.R
import com.snail.stargazing.app.ConstantData
import com.snail.stargazing.app.base.BaseHttpObserver
import com.snail.stargazing.mvp.contract.LoginContract
import com.snail.stargazing.mvp.model.LoginModel
import com.snail.stargazing.mvp.model.entity.ChainShop
import com.snail.stargazing.mvp.model.entity.LoginEntity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import me.eric.component.mvp.SimplePresenter
import me.eric.component.utils.RxLifeCycleUtils

/**
 * 登录 Presenter
 */
class LoginPresenterImpl(view: LoginContract.View) : SimplePresenter<LoginContract.View>(view), LoginContract.Presenter {

    private val mModel = LoginModel()

    private var timeDisposable: Disposable? = null
    /**
     * True from startTimeCountDown until the countdown reaches zero; it blocks a second timer from
     * starting.
     */
    var isTimeCounting = false
    /**
     * Set to true once a code request succeeds and never cleared in this class.
     */
    var isCodeSend = false

    /**
     * The phone must be exactly 11 characters. With Kotlin's non-short-circuit or, both checks
     * always run, which is harmless because phone is non-null. The password slot is sent as an
     * empty string.
     */
    override fun loginByCode(phone: String, code: String) {
        if (TextUtils.isEmpty(phone) or (phone.length != 11)) {
            mView.showToast(mContext.getString(R.string.login_error_phone_tips))
            return
        }
        if (TextUtils.isEmpty(code)) {
            mView.showToast(mContext.resources.getString(R.string.login_empty_code_tips))
            return
        }
        doLogin(phone, code, "")
    }

    /**
     * Uses the same phone check as loginByCode; the code slot is sent as an empty string.
     */
    override fun loginByPassword(phone: String, password: String) {
        if (TextUtils.isEmpty(phone) or (phone.length != 11)) {
            mView.showToast(mContext.getString(R.string.login_error_phone_tips))
            return
        }
        if (TextUtils.isEmpty(password)) {
            mView.showToast(mContext.resources.getString(R.string.login_empty_password_tips))
            return
        }
        doLogin(phone, "", password)
    }

    /**
     * Starting the countdown is left to the view. This method only sets isCodeSend and calls
     * onRequestCodeSuccess when the error code is zero.
     */
    override fun requestLoginCode(phone: String) {
        if (TextUtils.isEmpty(phone) or (phone.length != 11)) {
            mView.showToast(mContext.resources.getString(R.string.login_error_phone_tips))
            return
        }
        mModel.requestLoginCode(phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.dismissLoading() }
            .compose(RxLifeCycleUtils.bindToLifecycle<BaseHttpEntity<Any>>(mView))
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<Any>>() {
                override fun onNextWithErrCatch(t: BaseHttpEntity<Any>) {
                    if (t.error != 0) {
                        t.message?.let { mView.showToast(it) }
                    } else {
                        isCodeSend = true
                        mView.showToast(mContext.resources.getString(R.string.login_code_send_success))
                        mView.onRequestCodeSuccess()
                    }
                }
            })
    }

    private fun doLogin(phone: String, code: String, password: String) {
        mModel.login(phone, code, password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.dismissLoading() }
            .compose(RxLifeCycleUtils.bindToLifecycle<BaseHttpEntity<LoginEntity>>(mView))
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<LoginEntity>>() {
                override fun onNextWithErrCatch(t: BaseHttpEntity<LoginEntity>) {
                    if (t.error != 0) {
                        t.message?.let { mView.showToast(it) }
                    } else {
                        t.data?.let {
                            // The token is stored before chain_shops is read, so it is set
                            // whenever data carries one, even if no navigation follows.
                            it.token?.let { token ->
                                ConstantData.TOKEN = token.token
                            }
                            it.chain_shops?.let {
                                // SHOP_ID defaults to the first shop; MainActivity takes the
                                // one chosen from choose_shop_id. An empty list leaves it as it
                                // is, and a null chain_shops skips all navigation.
                                it.firstOrNull()?.let { shop -> ConstantData.SHOP_ID = shop.shop_id.toString() }
                                // Example: two shops open the chooser with the list cast to
                                // ArrayList. One shop, or an empty list, goes straight to
                                // jumpMain.
                                if (it.size > 1) {
                                    mView.jumpChooseStores(it as ArrayList<ChainShop>)
                                } else {
                                    mView.jumpMain()
                                }
                            }
                            // This runs after the navigation call above, so SNAIL_USER_ID is
                            // assigned only once jumpChooseStores or jumpMain has returned.
                            it.user?.let { user ->
                                ConstantData.SNAIL_USER_ID = user.user_id
                            }
                        }
                    }
                }
            })
    }

    /**
     * Repeated calls while a countdown is running are ignored.
     */
    override fun startTimeCountDown() {
        if (isTimeCounting) {
            return
        }
        isTimeCounting = true
        // interval with a zero initial delay emits 0 at once, so the view sees 60, 59, … 1. At
        // tick 60 the timer is disposed, isTimeCounting is cleared and the retry text is shown.
        // That makes 61 updates over about 60 seconds.
        timeDisposable = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                var content = (60 - it).toString()
                if (60 - it <= 0) {
                    timeDisposable?.dispose()
                    isTimeCounting = false
                    content = mContext.resources.getString(R.string.login_get_code_retry)
                }
                mView.onTimeCountDown(content)
            }
    }

    /**
     * Stops the countdown so no further ticks reach the view.
     */
    override fun onViewDestroy() {
        timeDisposable?.dispose()
    }
}
