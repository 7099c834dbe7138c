package com.snail.stargazing.mvp.contract

import me.eric.component.mvp.IView

/**
 * Settings contract. The presenter measures and clears the cache, logs out, checks for and
 * downloads an update, and installs it. The view can be asked through requestInstallUnknownApk to
 * request install permission for unknown apps.
 */
interface SettingContract {

    interface View : IView {
        fun showCacheSize(content:String)

        fun showNeedUpgrade(desc:String)

        fun requestInstallUnknownApk()
    }

    interface Presenter {
        fun countCacheSize()

        fun clearCache()

        fun confirmLogout()

        fun checkUpgrade()

        fun downloadApk()

        fun checkInstallApk()
    }
}
