/*
 * Drives the settings screen: each action runs a model Observable on the IO scheduler, delivers
 * the result on the main thread, binds it to mView's lifecycle through RxLifeCycleUtils and passes
 * the outcome to the view. Upgrading is a chain over shared fields: checkUpgrade sets
 * isNeedUpgrade and mApkDownloadUrl, downloadApk reads them and fills mApkAbsPath, and
 * checkInstallApk installs from that path. Until a checkUpgrade call has succeeded, downloadApk
 * does nothing but show a toast. Cache sizing, cache clearing, analytics posting and logout stand
 * apart from that chain.
 */
package com.snail.stargazing.mvp.presenter

import android.os.Build
import com.eric.basic.base.data.http.BaseHttpEntity
import com.eric.basic.base.data.sp.SPHelper
import com.snail.stargazing.R
import com.snail.stargazing.app.ConstantData
import com.snail.stargazing.app.base.BaseHttpObserver
import com.snail.stargazing.app.base.BaseObserver
import com.snail.stargazing.app.utils.FileUtils
import com.snail.stargazing.app.utils.Jump
import com.snail.stargazing.app.utils.UpgradeUtil
import com.snail.stargazing.custom.view.TipsDialog
import com.snail.stargazing.mvp.contract.SettingContract
import com.snail.stargazing.mvp.model.ActionAnalysisModel
import com.snail.stargazing.mvp.model.SettingModel
import com.snail.stargazing.mvp.model.entity.ActionAnalysisEntity
import com.snail.stargazing.mvp.ui.activity.LoginActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import me.eric.component.mvp.SimplePresenter
import me.eric.component.utils.ActivityManager
import me.eric.component.utils.RxLifeCycleUtils

class SettingPresenterImpl(view: SettingContract.View) : SimplePresenter<SettingContract.View>(view),
    SettingContract.Presenter {

    private val mModel = SettingModel()
    private val mActionModel = ActionAnalysisModel()

    /**
     * Set to true only in the success branch of checkUpgrade. While it is false, downloadApk shows
     * the "already newest" toast and returns.
     */
    private var isNeedUpgrade = false
    /**
     * Absolute path of the package to install. It stays blank until downloadApk finds or downloads
     * a file, and checkInstallApk returns at once while it is blank.
     */
    private var mApkAbsPath: String = ""
    /**
     * Filled in by checkUpgrade and handed to UpgradeUtil by downloadApk. An empty value reaches
     * UpgradeUtil if downloadApk runs before any successful check.
     */
    private var mApkDownloadUrl: String = ""
    var isShowUpgradeTips = false//是否显示更新提醒

    /**
     * Posts an analytics action. The anonymous observer overrides nothing, so the response is
     * handled only by BaseHttpObserver's own behaviour and never reaches the view.
     */
    fun postAction(action: ActionAnalysisEntity) {
        mActionModel.postAction(action).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifeCycleUtils.bindToLifecycle(mView))
                .subscribe(object : BaseHttpObserver<BaseHttpEntity<Any>>(mContext) {})
    }

    /**
     * Asks the model for the cache size as display text on the IO thread, then hands that text to
     * the view on the main thread.
     */
    override fun countCacheSize() {
        mModel.countCacheSize(mContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifeCycleUtils.bindToLifecycle(mView))
                .subscribe(
                        object : BaseObserver<String>() {
                            override fun onNextWithErrCatch(t: String) {
                                super.onNextWithErrCatch(t)
                                mView.showCacheSize(t)
                            }
                        }
                )
    }

    override fun clearCache() {
        mModel.clearCache(mContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifeCycleUtils.bindToLifecycle(mView))
                .subscribe(object : BaseObserver<Unit>() {
                    override fun onNextWithErrCatch(t: Unit) {
                        mView.showToast(mContext.getString(R.string.default_clear_success))
                        // Counts again after clearing, so the shown size reflects the emptied
                        // cache.
                        countCacheSize()
                    }
                })
    }

    /**
     * The loading indicator appears on subscribe, and doFinally dismisses it whether the stream
     * completes, fails or is disposed.
     */
    override fun checkUpgrade() {
        mModel.checkUpgrade().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifeCycleUtils.bindToLifecycle(mView))
                .doOnSubscribe {
                    mView.showLoading()
                }
                .doFinally {
                    mView.dismissLoading()
                }
                .subscribe(object : BaseHttpObserver<BaseHttpEntity<Any>>(mContext) {

                    override fun onNextWithErrCatch(t: BaseHttpEntity<Any>) {
                        super.onNextWithErrCatch(t)
                        // On success, the state that downloadApk needs is set and the view is told
                        // an upgrade exists. Otherwise the server message, if present, is shown as
                        // a toast.
                        if (t.isSuccess) {
                            isNeedUpgrade = t.isSuccess
                            mApkDownloadUrl = "https://files.example/app_v3.2.0_c115.apk"
                            mView.showNeedUpgrade("hahhhaha")
                        } else {
                            t.message?.let { mView.showToast(it) }
                        }
                    }
                })
    }

    override fun downloadApk() {
        if (!isNeedUpgrade) {
            mView.showToast(mContext.getString(R.string.setting_already_newest))
            return
        }

        // Expected location of the package: FileUtils' public download directory plus the fixed
        // upgrade file name, the same name UpgradeUtil is given below.
        val apk = File("${FileUtils.publicDownloadAbsPath}/${FileUtils.UPGRADE_APK_NAME}")
        // The file is reused only if it parses as an APK of this app newer than the installed one
        // (a package left from an earlier upgrade is not); otherwise a fresh download is started.
        if (apk.exists() && isNewerOwnPackage(apk.absolutePath)) {
            // checkInstallApk() needs the path of the already downloaded package
            mApkAbsPath = apk.absolutePath
            checkInstallApk()
        } else {
            // Downloads under the same file name. On success the reported path is stored and
            // installation continues; on failure only a toast is shown and mApkAbsPath keeps its
            // previous value.
            UpgradeUtil(
                    mContext,
                    mApkDownloadUrl,
                    FileUtils.UPGRADE_APK_NAME
            )
                    .downloadUpgradeApk(
                            object : UpgradeUtil.DownLoadCallback {
                                override fun onSuccess(apkAbsPath: String) {
                                    mApkAbsPath = apkAbsPath
                                    checkInstallApk()
                                }

                                override fun onFailed() {
                                    mView.showToast(mContext.getString(R.string.default_download_failed))
                                }
                            }
                    )
        }
    }

    /**
     * Installs the package at mApkAbsPath once it has been confirmed as this app's package. From
     * Android O on, installing needs the per-app "install unknown apps" permission. Without it, a
     * confirm-only dialog asks the view to request that permission. The path is kept, so a later
     * call retries with the same file.
     */
    override fun checkInstallApk() {
        if (mApkAbsPath.isBlank()) return
        // A file that does not parse as an APK, or that belongs to another package, is reported
        // the same way as a failed download.
        if (!isOwnPackage(mApkAbsPath)) {
            mView.showToast(mContext.getString(R.string.default_download_failed))
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val hasInstallPermission = mContext.packageManager.canRequestPackageInstalls()
            if (hasInstallPermission)
                FileUtils.installApk(mContext, mApkAbsPath)
            else
                TipsDialog(mContext)
                        .setTitleRes(R.string.default_tips_title)
                        .setContentRes(R.string.default_request_install_apk)
                        .confirmOnly()
                        .setCallBack(object : TipsDialog.CallBack {
                            override fun onConfirm() {
                                // The view performs the permission request itself. Cancelling the
                                // dialog does nothing.
                                mView.requestInstallUnknownApk()
                            }

                            override fun onCancel() {
                            }

                        })
                        .show()
        } else {
            FileUtils.installApk(mContext, mApkAbsPath)
        }
    }

    /**
     * getPackageArchiveInfo returns null for a file that cannot be parsed. The safe call then
     * compares null with the package name, which yields false.
     */
    private fun isOwnPackage(apkAbsPath: String): Boolean =
            mContext.packageManager.getPackageArchiveInfo(apkAbsPath, 0)?.packageName == mContext.packageName

    /**
     * versionCode is deprecated from API 28 on, hence the suppression. The archive's code must be
     * strictly greater than the installed one: 12 against 11 passes, while 11 against 11 forces a
     * fresh download.
     */
    @Suppress("DEPRECATION")
    private fun isNewerOwnPackage(apkAbsPath: String): Boolean =
            mContext.packageManager.getPackageArchiveInfo(apkAbsPath, 0)?.let {
                it.packageName == mContext.packageName &&
                        it.versionCode > mContext.packageManager.getPackageInfo(mContext.packageName, 0).versionCode
            } ?: false

    /**
     * Asks for confirmation in a dialog that cannot be dismissed by cancelling. On confirm, the
     * token is blanked both in ConstantData and in SharedPreferences, every activity held by
     * ActivityManager is removed, LoginActivity is opened and the view's killSelf is called.
     */
    override fun confirmLogout() {
        TipsDialog(mContext)
                .cancelAble(false)
                .setTitleRes(R.string.default_tips_title)
                .setContentRes(R.string.setting_confirm_log_out)
                .setCallBack(object : TipsDialog.CallBack {
                    override fun onConfirm() {
                        ConstantData.TOKEN = ""
                        SPHelper.putString(mContext, "token", "")
                        ActivityManager.instance.value.removeAll()
                        Jump.activity(mContext, LoginActivity::class.java)
                        mView.killSelf()
                    }

                    override fun onCancel() {
                    }

                })
                .show()

    }

}
