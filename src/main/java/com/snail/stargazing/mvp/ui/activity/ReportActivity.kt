/*
 * Shows the report screen, which here only sets its title and wires the back button to finish
 * through killSelf.
 */
package com.snail.stargazing.mvp.ui.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.snail.stargazing.R
import com.snail.stargazing.mvp.contract.ReportContract
import com.snail.stargazing.mvp.presenter.ReportPresenterImpl
import kotlinx.android.synthetic.main.activity_report.*
import me.eric.component.mvp.BaseActivity

/**
 * 报表
 */
class ReportActivity : BaseActivity<ReportPresenterImpl>(), ReportContract.View {

    override fun getLayout(): Int {
        // The status bar colour is set before the layout resource is returned.
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorDefaultTitle))
        return R.layout.activity_report
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = ReportPresenterImpl(this)
        initView()
        initEvent()
    }

    private fun initView() {
        titleName.setText(R.string.report_title)

    }

    private fun initEvent() {
        ivTitleBack.setOnClickListener { killSelf() }
    }

    override fun killSelf() {
        finish()
    }

}
