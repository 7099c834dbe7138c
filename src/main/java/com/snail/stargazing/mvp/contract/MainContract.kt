package com.snail.stargazing.mvp.contract

import me.eric.component.mvp.IView

/**
 * The view has no callbacks. The presenter exposes checkPlusInfo and saveLoginInfo for the main
 * screen to call.
 */
interface MainContract {

    interface View : IView

    interface Presenter {
        fun checkPlusInfo()
        fun saveLoginInfo()
    }
}
