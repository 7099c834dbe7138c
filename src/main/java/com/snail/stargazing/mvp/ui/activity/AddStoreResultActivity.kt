/*
 * Shows the outcome of a store submission. start packs a success flag and a reason into the
 * intent, init hands the flag to the presenter, and one of two ViewStub pages is inflated. The
 * success page's button only closes the screen. The failed page shows the reason, and its button
 * opens a new AddStoreActivity before closing this one.
 */
package com.snail.stargazing.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.snail.stargazing.R
import com.snail.stargazing.mvp.contract.AddStoreResultContract
import com.snail.stargazing.mvp.presenter.AddStoreResultPresenterImpl
import me.eric.component.mvp.BaseActivity

/**
 * 提交开店资料后的结果
 */
class AddStoreResultActivity : BaseActivity<AddStoreResultPresenterImpl>(), AddStoreResultContract.View {
    override fun getLayout(): Int {
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorDefaultTitle))
        return R.layout.activity_add_store_result
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = AddStoreResultPresenterImpl(this)
        findViewById<TextView>(R.id.titleName).text = resources.getString(R.string.create_store_title)
        findViewById<ImageView>(R.id.ivTitleBack).setOnClickListener { killSelf() }
        // A missing flag counts as failure.
        mPresenter.deliverResult(intent.getBooleanExtra("result", false))
    }

    override fun initSuccessPage() {
        // A ViewStub can be inflated only once, after which the stub is no longer in the layout.
        val stub = findViewById<ViewStub>(R.id.stubAddStoreSuccess).inflate()
        stub.findViewById<Button>(R.id.btnAddStoreSuccess).setOnClickListener { killSelf() }
    }

    override fun initFailedPage() {
        val stubFailed = findViewById<ViewStub>(R.id.stubAddStoreFailed).inflate()
        stubFailed.findViewById<TextView>(R.id.tvAddStoreFailedReason).text = intent.getStringExtra("reason")
        stubFailed.findViewById<Button>(R.id.btnAddStoreFailed).setOnClickListener {
            // No store_id extra is passed, so the new form opens in create mode even if the failed
            // submission was an edit.
            startActivity(Intent(stubFailed.context, AddStoreActivity::class.java))
            killSelf()
        }
    }

    override fun killSelf() {
        finish()
    }

    companion object {
        fun start(activity: Activity, isSuccess: Boolean, reason: String) {
            val intent = Intent(activity, AddStoreResultActivity::class.java).apply {
                putExtra("result", isSuccess)
                putExtra("reason", reason)
            }
            activity.startActivity(intent)
        }
    }
}
