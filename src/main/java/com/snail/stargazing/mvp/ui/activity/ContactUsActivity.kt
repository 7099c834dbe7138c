/*
 * Contact screen that shows a phone number and a WeChat id. Taps on the phone and on the copy
 * button are passed to the presenter, and the back arrow closes the screen.
 */
package com.snail.stargazing.mvp.ui.activity

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.snail.stargazing.R
import com.snail.stargazing.mvp.contract.ContactUsContract
import com.snail.stargazing.mvp.presenter.ContactUsPresenterImpl

import kotlinx.android.synthetic.main.activity_contact_us.*

import me.eric.component.mvp.BaseActivity

class ContactUsActivity : BaseActivity<ContactUsPresenterImpl>(), ContactUsContract.View,
    View.OnClickListener {
    override fun getLayout(): Int {
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorDefaultTitle))
        setStatusBarMode(false, false)
        return R.layout.activity_contact_us
    }

    override fun init(savedInstanceState: Bundle?) {
        setMPresenter(ContactUsPresenterImpl(this))
        titleName.setText(R.string.contact_us_title)
        tvContactUsPhone.text = "000-0000-0000"
        // The WeChat id is added after a localized prefix taken from resources.
        tvContactUsWX.text = resources.getString(R.string.contact_us_wx_tip) + "example_wx"
        ivTitleBack.setOnClickListener(this)
        tvContactUsPhone.setOnClickListener(this)
        tvContactUsCopyWX.setOnClickListener(this)
    }

    /**
     * `when` compares the clicked view with the synthetic view instances, so a null view or any
     * other view matches no branch.
     */
    override fun onClick(v: View?) {
        when (v) {
            ivTitleBack -> killSelf()
            tvContactUsPhone -> mPresenter.callKeFuPhone()
            tvContactUsCopyWX -> mPresenter.copyKeFuWx()
        }
    }

    override fun killSelf() {
        finish()
    }

}
