/*
 * Builds the settings tab as a divided list. Each row pairs a label from the setting_items string
 * array with the icon at the same index. Taps are routed by label text to cache clearing, screen
 * navigation, logout, web pages, or no action. The presenter drives the rest through this View's
 * callbacks: loadData starts the cache measurement, showCacheSize writes a size into the cache
 * row, and showNeedUpgrade offers a download. requestInstallUnknownApk and onActivityResult handle
 * the install-permission round trip that ends in checkInstallApk.
 */
package com.snail.stargazing.mvp.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.snail.stargazing.R
import com.snail.stargazing.app.utils.Jump
import com.snail.stargazing.custom.view.TipsDialog
import com.snail.stargazing.mvp.contract.SettingContract
import com.snail.stargazing.mvp.model.entity.ActionAnalysisEntity
import com.snail.stargazing.mvp.model.entity.Setting
import com.snail.stargazing.mvp.presenter.SettingPresenterImpl
import com.snail.stargazing.mvp.ui.activity.ContactUsActivity
import com.snail.stargazing.mvp.ui.activity.CrossStoreSettingActivity
import com.snail.stargazing.mvp.ui.activity.WebActivity
import com.snail.stargazing.mvp.ui.adapter.SettingsAdapter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_setting.*
import me.eric.component.mvp.BaseFragment

class SettingFragment : BaseFragment<SettingPresenterImpl>(), SettingContract.View {
    /**
     * Request code used when starting the unknown-sources settings screen. onActivityResult
     * compares incoming results against it.
     */
    private var REQUEST_UNKNOWN_APP_SOURCES = 0
    /**
     * Null until initView runs, which is why every use goes through a safe call.
     */
    private var mAdapter: SettingsAdapter? = null

    /**
     * Setting 模块
     */
    private val settings = ArrayList<Setting>()
    override fun initView(contentView: View?) {
        mPresenter = SettingPresenterImpl(this)
        ivTitleBack.visibility = View.GONE
        titleName.setText(R.string.setting_title)
        srl.setEnableRefresh(false)
        srl.setEnableLoadMore(false)
        rv.setLayoutManager(LinearLayoutManager(mPresenter.mContext))
        rv.addItemDecoration(HorizontalDividerItemDecoration.Builder(mPresenter.mContext).marginResId(R.dimen.dp_20)
            .colorResId(R.color.colorBottomLine)
            .showLastDivider()
            .build())

        val tags = resources.getStringArray(R.array.setting_items)
        // Seven icons, matched to labels by index. The seventh row gets 0 instead of an icon
        // resource.
        val icons = arrayOf(R.mipmap.ic_store_setting, R.mipmap.ic_contact_us, R.mipmap.ic_clear_cache, R.mipmap.ic_version_code,R.mipmap.ic_version_code,R.mipmap.ic_version_code,0)
        // Capped at 7 so that icons[index] stays in range. With 9 labels only the first 7 become
        // rows; with 5 labels all 5 do.
        val length = Math.min(tags.size, 7)
        if (length > 0) {
            for (index in 0 until length) {
                settings.add(Setting(icons[index], "", tags[index]))
            }
        }

        // Rows 2 and 3 are set by index, so setting_items must have at least four entries.
        settings[2].content = "0K"
        // The version row gets fixed text here. The "0K" placeholder on row 2 is replaced later
        // when showCacheSize runs.
        settings[3].content = "1.0.8"

        mAdapter = SettingsAdapter(settings)
        mAdapter?.bindToRecyclerView(rv)
        mAdapter?.openLoadAnimation()

        // Taps are dispatched by tag text rather than position, so reordering setting_items does
        // not change what a label does. "版本号", and any tag without a branch, does nothing.
        mAdapter?.setOnItemClickListener{ _, _, position ->
            when (settings[position].tag) {
                "清除缓存" -> {
                    mPresenter.clearCache()
                }
                "版本号" -> {
                }
                "跨门店设置" -> {
                    Jump.activity(this, CrossStoreSettingActivity::class.java)
                }
                "联系我们" -> {
                    Jump.activity(this, ContactUsActivity::class.java)
                    mPresenter.postAction(ActionAnalysisEntity("设置", "点击", "联系我们", "联系我们"))
                }
                "退出登录" -> {
                    mPresenter.confirmLogout()
                }
                "隐私政策" -> {
                    // Both agreement pages open in WebActivity, each passing a fixed address and
                    // false.
                    WebActivity.start(requireContext(), "https://h5.vendor.example/agreement/star_yszc.html", false)
                }
                "用户协议" -> {
                    WebActivity.start(requireContext(), "https://h5.vendor.example/agreement/star_yhxy.html", false)
                }
            }
        }
    }

    /**
     * countCacheSize is started before true is returned. This View displays the measured size only
     * when showCacheSize is called.
     */
    override fun loadData() = true.also { mPresenter.countCacheSize() }

    override fun showCacheSize(content: String) {
        settings.forEachIndexed { index, s ->
            if (s.iconId == R.mipmap.ic_clear_cache) {
                s.content = content
                mAdapter?.notifyItemChanged(index)
            }
        }
    }

    override fun showNeedUpgrade(desc: String) {
        // cancelAble(false) is set, so the user answers through the two buttons. Confirm starts
        // downloadApk. Cancel sets isShowUpgradeTips on the presenter to false.
        TipsDialog(requireContext())
            .setTitleRes(R.string.default_need_upgrade)
            .cancelAble(false)
            .setContent(desc)
            .setConfirmTextRes(R.string.setting_upgrade_now)
            .setCancelTextRes(R.string.setting_upgrade_later)
            .setCallBack(object : TipsDialog.CallBack {
                override fun onConfirm() {
                    mPresenter.downloadApk()
                }

                override fun onCancel() {
                    mPresenter.isShowUpgradeTips = false
                }
            })
            .show()
    }

    override fun requestInstallUnknownApk() {
        // Acts only on Android 8.0 (API 26) and later. On older versions nothing starts, so
        // onActivityResult never sees this request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val uri = Uri.parse("package:" + mPresenter.mContext.packageName)
            startActivityForResult(
                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri),
                REQUEST_UNKNOWN_APP_SOURCES
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for this request code calls checkInstallApk. Any other result is ignored
        // here after the base class handles it.
        if (requestCode == REQUEST_UNKNOWN_APP_SOURCES && resultCode == Activity.RESULT_OK) {
            mPresenter.checkInstallApk()
        }
    }


    companion object {
        /**
         * Attaches an empty argument bundle, so `arguments` is non-null even though nothing is
         * stored in it.
         */
        fun newInstance(): SettingFragment {
            val args = Bundle()
            val fragment = SettingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContentLayout() = R.layout.fragment_setting
}
