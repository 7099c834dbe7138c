package com.snail.stargazing.mvp.contract

import me.eric.component.mvp.IView

/**
 * The view declares no callbacks of its own, so callKeFuPhone and copyKeFuWx report nothing back
 * through the contract.
 */
interface ContactUsContract {

    interface View : IView

    interface Presenter {
        fun callKeFuPhone()

        fun copyKeFuWx()
    }
}
