/*
 * Runs a login screen that lets the user sign in with either a password or a verification code,
 * switching modes with a radio group that shares one input field between them. The confirm button
 * does nothing but show a toast until the agreement checkbox is ticked; after that it hands the
 * trimmed phone and password, or the code, to LoginPresenterImpl. The presenter answers through
 * LoginContract.View. onRequestCodeSuccess starts its countdown, onTimeCountDown shows each tick,
 * and jumpChooseStores opens a shop picker. The picked shop id comes back in onActivityResult and
 * is passed to MainActivity in the "choose_shop_id" extra.
 */
package com.snail.stargazing.mvp.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.eric.basic.base.utils.ToastUtils
import com.snail.stargazing.R
import com.snail.stargazing.mvp.contract.LoginContract
import com.snail.stargazing.mvp.model.entity.ChainShop
import com.snail.stargazing.mvp.model.http.ApiHelper
import com.snail.stargazing.mvp.presenter.LoginPresenterImpl

import kotlinx.android.synthetic.main.activity_login.*

import me.eric.component.mvp.BaseActivity

@Route(path = "/USER/SignInActivity")
class LoginActivity : BaseActivity<LoginPresenterImpl>(), LoginContract.View {
    /**
     * 是否是验证码登录
     */
    private var isCodeLogin = false
    /**
     * 处理密码变量，验证码登录时，需要重置
     */
    private var mPassword: String = ""
    /**
     * 选择的门店id
     */
    private var mChooseShopId = 0

    /**
     * The presenter is assigned before the listeners are wired, because the mode-switch and button
     * handlers read mPresenter's isCodeSend and isTimeCounting flags.
     */
    override fun init(savedInstanceState: Bundle?) {
        mPresenter = LoginPresenterImpl(this)
        initView()
        initEvent()
    }

    private fun initView() {
        val appName = resources.getString(R.string.app_name)
        tvLoginVersion.text = appName + "V1.0.8"
    }

    private fun initEvent() {
        rgLogin.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbLoginPwd -> {
                    // 切换到密码登录
                    isCodeLogin = false
                    // 填入密码
                    edLoginPassword.setText(mPassword)
                    // Puts the cursor after the restored text, so a restored password of length 8
                    // gets selection index 8.
                    edLoginPassword.setSelection(mPassword.length)
                    // 布局修改
                    tilLoginPassword.hint = resources.getString(R.string.login_password_hint)
                    tvLoginGetCode.visibility = View.GONE
                    tvLoginGetCodeRetry.visibility = View.GONE
                }
                R.id.rbLoginCode -> {
                    // 切换到验证码登录
                    isCodeLogin = true
                    // The password is saved before the field is cleared, so that switching back
                    // restores it and the field can hold the code.
                    edLoginPassword.clearFocus()
                    // 记录密码
                    mPassword = edLoginPassword.text.toString().trim()
                    // 清空输入框
                    edLoginPassword.setText("")
                    // 布局修改
                    tilLoginPassword.hint = if (mPresenter.isCodeSend) resources.getString(R.string.login_code_hint) else ""
                    // Before any code is sent, the hint is empty and the get-code link is shown;
                    // once sent, the link hides and the code hint returns.
                    tvLoginGetCode.visibility = if (mPresenter.isCodeSend) View.GONE else View.VISIBLE
                    // The retry label is visible only while the presenter's countdown is running.
                    tvLoginGetCodeRetry.visibility = if (!mPresenter.isTimeCounting) View.GONE else View.VISIBLE
                }
                else -> {
                }
            }
        }

        btnLoginConfirm.setOnClickListener {
            // Both login paths are blocked until the agreement checkbox is checked.
            if (!cbLoginAgree.isChecked) {
                ToastUtils.showToast(this, "请阅读并同意用户协议及隐私政策")
                return@setOnClickListener
            } else if (isCodeLogin) {
                // 验证码登录
                val account = edLoginPhone.text.toString().trim()
                // In code mode the code is read from the same field that holds the password in
                // password mode.
                val code = edLoginPassword.text.toString().trim()
                mPresenter.loginByCode(account, code)
            } else {
                // 密码登录
                val account = edLoginPhone.text.toString().trim()
                val password = edLoginPassword.text.toString().trim()
                mPresenter.loginByPassword(account, password)
            }
        }

        tvLoginGetCode.setOnClickListener {
            mPresenter.requestLoginCode(edLoginPhone.text.toString().trim())
        }

        tvLoginGetCodeRetry.setOnClickListener {
            // A tap does nothing while the countdown runs; afterwards it requests a new code and
            // blanks the label until the next countdown tick writes to it.
            if (!mPresenter.isTimeCounting) {
                mPresenter.requestLoginCode(edLoginPhone.text.toString().trim())
                tvLoginGetCodeRetry.text = ""
            }
        }
        tvLoginService.setOnClickListener {
            WebActivity.start(this, "https://h5.vendor.example/agreement/star_yhxy.html", false)
        }
        tvLoginAgreement.setOnClickListener {
            WebActivity.start(this, "https://h5.vendor.example/agreement/star_yszc.html", false)
        }
    }

    /**
     * Long-click handler that switches the API environment: the list position 0 to 3 is passed to
     * ApiHelper.changeEnv, and a toast names the chosen entry.
     */
    private fun onEnvLongClick(view: View): Boolean {
        val dialog = MaterialDialog(this)
        dialog.listItems(items = arrayListOf("开发环境", "测试环境", "预发布环境", "线上环境"), selection = { _, index, text ->
            ApiHelper.changeEnv(index)
            ToastUtils.showToast(this, "已切换到$text")
        })
        dialog.show()
        return true
    }

    override fun jumpMain() {
        val intent = Intent(this, MainActivity::class.java)
        // mChooseShopId stays 0 unless a shop was picked, and MainActivity ignores values that are
        // not positive.
        intent.putExtra("choose_shop_id", mChooseShopId)
        startActivity(intent)
    }

    override fun jumpChooseStores(list: ArrayList<ChainShop>) {
        // The request code must match the branch in onActivityResult.
        ShopChooseActivity.startForResult(this, list, ShopChooseActivity.REQUEST_CODE)
    }


    override fun onTimeCountDown(result: String) {
        tvLoginGetCodeRetry.text = result
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            ShopChooseActivity.REQUEST_CODE -> {
                // The result is used only when the picker returns RESULT_OK with data; a missing
                // extra reads as 0.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mChooseShopId = data.getIntExtra(ShopChooseActivity.EXTRA_CHOOSE_SHOP, 0)
                    // Only a positive id opens the main screen and closes login; otherwise the
                    // user stays here.
                    if (mChooseShopId > 0) {
                        jumpMain()
                        finish()
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * Called once a code has been sent: it starts the countdown and swaps the get-code link for
     * the retry label that the ticks update.
     */
    override fun onRequestCodeSuccess() {
        mPresenter.startTimeCountDown()
        tilLoginPassword.hint = resources.getString(R.string.login_code_hint)
        tvLoginGetCode.visibility = View.GONE
        tvLoginGetCodeRetry.visibility = View.VISIBLE
    }

    override fun killSelf() {
        finish()
    }

    override fun getLayout(): Int = R.layout.activity_login
}
