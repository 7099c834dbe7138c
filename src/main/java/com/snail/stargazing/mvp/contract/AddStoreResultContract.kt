package com.snail.stargazing.mvp.contract

import me.eric.component.mvp.IView

/**
 * Lets the presenter choose which result page the view builds: deliverResult selects between
 * initSuccessPage and initFailedPage.
 */
interface AddStoreResultContract {

    interface View : IView{
        fun initSuccessPage()

        fun initFailedPage()
    }

    interface Presenter {
        fun deliverResult(isSuccess: Boolean)
    }
}
