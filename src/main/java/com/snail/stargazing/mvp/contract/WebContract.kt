/*
 * Declares empty view and presenter interfaces; the view still inherits everything from IView.
 */
package com.snail.stargazing.mvp.contract

import me.eric.component.mvp.IView

/**
 * 网页控制
 */
interface WebContract {
    interface View: IView {
    }

    interface Presenter {

    }
}
