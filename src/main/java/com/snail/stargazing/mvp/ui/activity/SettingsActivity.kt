/*
 * Shows a deprecated three-row settings list (contact, cache clearing, version) and a log-out
 * button. onCreate styles the status bar, sets the layout and calls initView. initView builds
 * Setting rows from a string array and an icon array, binds them through SettingsAdapter and runs
 * an action for each tapped row by its position. The list is shared with the adapter, so the cache
 * row is changed in place and then redrawn. Log-out asks for confirmation in a dialog, then clears
 * the token and restarts at the login screen.
 */
package com.snail.stargazing.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eric.basic.base.data.sp.SPHelper
import com.eric.basic.base.utils.StatusBarUtils
import com.eric.basic.base.utils.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.snail.stargazing.R
import com.snail.stargazing.app.ConstantData
import com.snail.stargazing.app.utils.FileUtils
import com.snail.stargazing.custom.view.TipsDialog
import com.snail.stargazing.mvp.model.entity.Setting
import com.snail.stargazing.mvp.ui.adapter.SettingsAdapter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import me.eric.component.utils.ActivityManager

/**
 * 设置页面
 */
@Deprecated(message = "不再使用")
class SettingsActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Row models indexed by position: 0 is contact, 1 is cache and 2 is version. The adapter and
     * the click handler both read this same list.
     */
    private val settings = arrayListOf<Setting>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setLightMode(this, false)
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.colorDefaultTitle), 0)
        // The layout must be set before initView, because its findViewById calls need these views.
        setContentView(R.layout.activity_settings)
        initView()
    }


    private fun initView() {
        findViewById<TextView>(R.id.titleName).text = getString(R.string.setting_title)
        // Pull-to-refresh and load-more are both turned off, so the layout only holds the list.
        findViewById<SmartRefreshLayout>(R.id.srl).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadMore(false)
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this)
                        .marginResId(R.dimen.dp_20)
                        .colorResId(R.color.colorBottomLine)
                        .showLastDivider()
                        .build()
        )
        val settingItems = resources.getStringArray(R.array.setting_items)
        val settingIcons = arrayOf(R.mipmap.ic_contact_us, R.mipmap.ic_clear_cache, R.mipmap.ic_version_code)
        // The count is capped at three because there are only three icons. With five strings in
        // the array, only the first three become rows.
        repeat(Math.min(settingItems.size, 3)) {
            settings += Setting(settingIcons[it], "", settingItems[it])
        }
        // The cache size is read here once, and again only after a clear. It does not update while
        // the screen stays open.
        settings[1].content = FileUtils.getCacheSize(this)
        // The version dialog below is given the same literal, so both must change together.
        settings[2].content = "1.0.8"
        val adapter = SettingsAdapter(settings)
        adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
        adapter.openLoadAnimation()
        // Positions follow the order of setting_items and settingIcons. Reordering either array
        // changes which action a row runs.
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> {
                    startActivity(Intent(this, ContactUsActivity::class.java))
                }
            // 清除缓存
                1 -> {
                    FileUtils.clearCache(this)
                    // The size is read again after clearing, and notifyDataSetChanged redraws the
                    // row with the new value.
                    settings[position].content = FileUtils.getCacheSize(this)
                    adapter.notifyDataSetChanged()
                    ToastUtils.showToast(this, R.string.default_clear_success)
                }
                2 -> {
                    TipsDialog(this)
                            .cancelAble(false)
                            .confirmOnly()
                            .setTitleRes(R.string.setting_current_version)
                            .setContent("1.0.8")
                            .show()
                }
            }
        }

        findViewById<Button>(R.id.btnSettingsLogOut).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivTitleBack).setOnClickListener(this)
    }

    /**
     * 退出登录
     */
    private fun confirmLogout() {
        // 更新全局token
        ConstantData.TOKEN = ""
        // 移除SharedPreferences 缓存
        SPHelper.putString(this, "token", "")
        // 关闭所有Activity
        ActivityManager.instance.value.removeAll()
        // 跳转登陆界面
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }


    override fun onClick(v: View?) {
        // The clicked view is matched by identity against the two views registered above. Any
        // other view is ignored.
        when (v) {
            findViewById<ImageView>(R.id.ivTitleBack) -> {
                finish()
            }
        // 退出登录
            findViewById<Button>(R.id.btnSettingsLogOut) -> {
                TipsDialog(this)
                        .cancelAble(false)
                        .setTitleRes(R.string.default_tips_title)
                        .setContentRes(R.string.setting_confirm_log_out)
                        .setCallBack(object : TipsDialog.CallBack {
                            override fun onConfirm() {
                                confirmLogout()
                            }

                            // Cancelling leaves the token and the session untouched.
                            override fun onCancel() {
                            }

                        }).show()
            }
        }
    }
}
