/*
 * Hosts a WebView from the com.tencent.smtt SDK, with a title bar that shows the page title and a
 * bar that shows load progress. start packs the URL and two flags into the extras. initData checks
 * the host again and adds shop_id and token query parameters for inner hosts when formatting was
 * requested. It then configures the WebView and loads the URL. The back button walks the WebView
 * history before closing the screen, while the close icon closes it right away.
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
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import kotlinx.android.synthetic.main.activity_web.*
import me.eric.component.mvp.BaseActivity
import java.util.Locale

class WebActivity : WebContract.View, BaseActivity<WebPresenterImpl>(), View.OnClickListener {
    /**
     * webview链接地址
     */
    private var mUrl = ""

    /**
     * 是否本地链接
     */
    private var isInnerUrl = false

    /**
     * 是否需要格式化链接
     */
    private var isNeedFormatUrl = false

    /**
     * 启动当前页面
     */
    companion object {
        const val EXTRA_URL = "web_url"
        const val EXTRA_IS_INNER = "web_is_inner_url"
        const val EXTRA_IS_NEED_FORMAT_URL = "web_is_need_format_rul"
        @JvmStatic
        fun start(context: Context, url: String? = "", isNeedFormatUrl: Boolean? = false) {
            val bundle = Bundle()
            bundle.putString(EXTRA_URL, url)
            // url must be non-null here. The default "" has no host, so it is marked as not inner.
            bundle.putBoolean(EXTRA_IS_INNER, isInnerHost(url!!))
            bundle.putBoolean(EXTRA_IS_NEED_FORMAT_URL, isNeedFormatUrl!!)
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        private fun isInnerHost(url: String): Boolean {
            val host = Uri.parse(url).host?.toLowerCase(Locale.ROOT) ?: return false
            return host == "vendor.example" || host.endsWith(".vendor.example")
        }
    }

    override fun getLayout(): Int {
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorDefaultTitle))
        return R.layout.activity_web
    }

    override fun init(savedInstanceState: Bundle?) {
        setMPresenter(WebPresenterImpl(this))
        ivTitleBack.setOnClickListener(this)
        ivTitleMenu2.visibility = View.VISIBLE
        ivTitleMenu2.setImageResource(R.mipmap.ic_close)
        ivTitleMenu2.setOnClickListener(this)

        initData()
    }

    private fun initData() {
        intent.extras?.let {
            mUrl = it.getString(EXTRA_URL, "")
            // The flag from the extras is not enough on its own; the host of the received URL must
            // also pass the check.
            isInnerUrl = it.getBoolean(EXTRA_IS_INNER, false) && isInnerHost(mUrl)
            isNeedFormatUrl = it.getBoolean(EXTRA_IS_NEED_FORMAT_URL, false)
            if (isInnerUrl && isNeedFormatUrl) {
                //本地url,需要拼接token和shop_id，方便webview里面调用后台
                mUrl +=
                    (if (mUrl.contains("?")) "&" else "?") + "shop_id=${ConstantData.SHOP_ID}&token=${ConstantData.TOKEN}"
            }
            // Settings and the chrome client are applied before loadUrl, so the first load already
            // uses them and reports its title and progress.
            initWeb()
            // Logs only the part of the URL that comes before "token=".
            DebugLog.d("WebUrl=====>", mUrl.substringBefore("token="))
            webView.loadUrl(mUrl)
        }
    }

    private fun initWeb() {
        //允许文件访问
        webView.settings.allowFileAccess = true
        //设置布局算法
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        //支持缩放
        webView.settings.setSupportZoom(true)
        //显示缩放工具
        webView.settings.builtInZoomControls = true
        //支持多窗体
        webView.settings.setSupportMultipleWindows(true)
        //自适应屏幕
        webView.settings.loadWithOverviewMode = true
        //允许打开本地缓存，Application Cache（H5的缓存机制）
        webView.settings.setAppCacheEnabled(true)
        //设置webview对本地存储的支持，默认是不支持，所以需要设置true
        webView.settings.domStorageEnabled = true

        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                titleName.text = title
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar reappears when a new load reports 20 or less and hides at 100. Values
                // from 21 to 99 only move the bar.
                if (newProgress <= 20) {
                    webProgress.visibility = View.VISIBLE
                }
                if (newProgress == 100) {
                    webProgress.visibility = View.GONE
                }
                webProgress.progress = newProgress
                DebugLog.d("on progress loading url", "==>$newProgress ${view?.url?.substringBefore("token=")}")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        webView.stopLoading()
    }

    override fun killSelf() {
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivTitleBack -> {
                // Back steps through the WebView history first and closes the screen only when
                // there is nothing to go back to. In this class, killSelf calls finish.
                if (webView.canGoBack())
                    webView.goBack()
                else
                    mPresenter.mView.killSelf()
            }
            R.id.ivTitleMenu2 -> {
                mPresenter.mView.killSelf()
            }
            else -> {
            }
        }

    }
}
