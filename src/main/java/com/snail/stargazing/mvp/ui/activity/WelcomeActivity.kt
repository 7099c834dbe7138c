/*
 * Entry screen that holds startup until the privacy terms are accepted, then starts the presenter.
 * The presenter picks between a guide page and a launch screen, each kept in its own ViewStub.
 * Both paths hand control back through mPresenter.jumpActivity(), and the Intent the presenter
 * supplies is started in jumpActivity.
 */
package com.snail.stargazing.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewStub
import android.widget.Button
import com.eric.basic.base.data.sp.SPHelper
import com.eric.basic.base.utils.StatusBarUtils
import com.snail.stargazing.R
import com.snail.stargazing.app.base.BaseObserver
import com.snail.stargazing.custom.view.ProtocolDialog
import com.snail.stargazing.mvp.contract.WelcomeContract
import com.snail.stargazing.mvp.presenter.WelcomePresenterImpl
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import me.eric.component.mvp.BaseActivity
import me.eric.component.utils.RxLifeCycleUtils

class WelcomeActivity : WelcomeContract.View, BaseActivity<WelcomePresenterImpl>() {

    override fun getLayout(): Int {
        StatusBarUtils.setTranslucent(this)
        return R.layout.welcome_stub
    }

    override fun init(savedInstanceState: Bundle?) {
        setMPresenter(WelcomePresenterImpl(this))
        // The flag is saved only when the dialog's confirm view is clicked. Until then, every
        // launch shows the dialog first and mPresenter.init is never reached.
        val isAgreePrivacy = SPHelper.getBoolean(this, "is_agree_privacy", false)
        if (!isAgreePrivacy) {
            showProtocolDialog()
        } else {
            mPresenter.init()
        }


    }

    private fun showProtocolDialog() {
        ProtocolDialog.newInstance().addViewClickListener {
            if (it.id == R.id.tv_confirm) {
                SPHelper.putBoolean(this, "is_agree_privacy", true)
                mPresenter.init()
            }
        }.show(fragmentManager, "")
    }

    override fun initWelCome() {
        // A ViewStub can be inflated only once, so a second call would find no stub under this id.
        val inflate = findViewById<ViewStub>(R.id.welcomeStub).inflate()
        //引导页进首页
        inflate.findViewById<Button>(R.id.btnWelcomeConfirm).setOnClickListener {
            mPresenter.jumpActivity()
        }
    }

    override fun initLaunch() {
        findViewById<ViewStub>(R.id.launchStub).inflate()
        // Waits two seconds on the launch view before jumping. The wait is composed with
        // RxLifeCycleUtils.bindToLifecycle, so it is bound to this activity's lifecycle.
        Observable.just(0).delay(2, TimeUnit.SECONDS).compose(
            RxLifeCycleUtils.bindToLifecycle(this)
        ).subscribe(object : BaseObserver<Int>() {
            override fun onNextWithErrCatch(t: Int) {
                mPresenter.jumpActivity()
            }
        })
    }

    override fun jumpActivity(intent: Intent) {
        startActivity(intent)
    }

    override fun killSelf() {
        finish()
    }

}
