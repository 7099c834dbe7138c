/*
 * Shows a web page in a WebView opened through start, which passes the address and two flags as
 * intent extras. When the address's host is the app's own host or one of its subdomains and
 * formatting is requested, the shop id and token are appended as query parameters before loading.
 * The back button walks the WebView history before it closes the screen, while the close icon
 * exits at once.
 */
package com.snail.stargazing.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.eric.basic.base.utils.DebugLog
import com.snail.stargazing.R
import com.snail.stargazing.app.ConstantData
import com.snail.stargazing.mvp.contract.WebContract
import com.snail.stargazing.mvp.presenter.WebPresenterImpl

import kotlinx.android.synthetic.main.activity_protocol_web.*

import me.eric.component.mvp.BaseActivity

class ProtocolWebActivity : BaseActivity<WebPresenterImpl>(), WebContract.View, View.OnClickListener {

    private var mUrl: String? = ""
    /**
     * True only when both the extra flag and a fresh host check on the received address agree.
     */
    private var isInnerUrl: Boolean = false
    private var isNeedFormatUrl: Boolean = false

    override fun getLayout(): Int {
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorDefaultTitle))
        return R.layout.activity_protocol_web
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = WebPresenterImpl(this)

        ivTitleBack.setOnClickListener(this)
        ivTitleMenu2.visibility = View.VISIBLE
        ivTitleMenu2.setImageResource(R.mipmap.ic_close)
        ivTitleMenu2.setOnClickListener(this)
        initData()
    }

    private fun initData() {
        intent.extras?.let {
            mUrl = it.getString(EXTRA_URL, "")
            isInnerUrl = it.getBoolean(EXTRA_IS_INNER,false) && isInnerHost(mUrl)
            isNeedFormatUrl = it.getBoolean(EXTRA_IS_NEED_FORMAT_URL,false)
            if (isInnerUrl && isNeedFormatUrl){//内部地址追加店铺和令牌参数
                // The separator depends on an existing query: "/a" becomes "/a?shop_id=…&token=…",
                // while "/a?x=1" becomes "/a?x=1&shop_id=…&token=…".
                mUrl = "$mUrl${if (mUrl!!.contains("?")) "&" else "?"}shop_id=${ConstantData.SHOP_ID}&token=${ConstantData.TOKEN}"
            }
            // Settings are applied before loadUrl so they hold for the first load.
            initWeb()
            // Logs the address as received, before any parameters are appended.
            DebugLog.d("WebUrl=====>", it.getString(EXTRA_URL, "") ?: "")
            webView.loadUrl(mUrl!!)
        }
    }

    private fun initWeb() {
        webView.settings.allowFileAccess = true // 允许访问文件
        webView.settings.setSupportZoom(true) // 支持缩放
        webView.settings.builtInZoomControls = true // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.settings.setSupportMultipleWindows(true)//多窗口
        webView.settings.loadWithOverviewMode = true // 缩放至屏幕的大小
        webView.settings.setAppCacheEnabled(true)//是否使用缓存
        webView.settings.domStorageEnabled = true//DOM Storage
    }

    override fun onDestroy() {
        super.onDestroy()
        webView.stopLoading()
    }

    override fun killSelf() {
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id){
            R.id.ivTitleBack ->{
                // Steps back through the page history first and closes only when there is none.
                when (webView.canGoBack()) {
                    true -> webView.goBack() // goBack()表示返回webView的上一页面
                    false -> mPresenter.mView.killSelf()
                }
            }
            R.id.ivTitleMenu2 ->{
                mPresenter.mView.killSelf()
            }
        }
    }

    companion object{
        const val EXTRA_URL = "web_url"
        const val EXTRA_IS_INNER = "web_is_inner_url"
        const val EXTRA_IS_NEED_FORMAT_URL = "web_is_need_format_rul"

        /**
         * url and isNeedFormatUrl must be non-null because of the !! calls; the defaults satisfy
         * this. The inner flag is computed here and checked again in initData.
         */
        @JvmStatic
        fun start(
            context: Context,
            url: String? = "",
            isNeedFormatUrl: Boolean? = false
        ){
            val bundle = Bundle()
            bundle.putString(EXTRA_URL,url)
            bundle.putBoolean(EXTRA_IS_INNER,isInnerHost(url!!))
            bundle.putBoolean(EXTRA_IS_NEED_FORMAT_URL,isNeedFormatUrl!!)
            val intent = Intent(context, ProtocolWebActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * A null address or one with no host gives false; otherwise it matches the fixed host
         * exactly or any subdomain of it, ignoring case.
         */
        private fun isInnerHost(url: String?): Boolean {
            val host = url?.let { Uri.parse(it).host } ?: return false
            return host.equals("app-host.example", ignoreCase = true) ||
                host.endsWith(".app-host.example", ignoreCase = true)
        }
    }
}
