package com.snail.stargazing.mvp.contract

import me.eric.component.mvp.IView

/**
 * Both interfaces are empty markers, so the report screen gets MVP types with no contract methods.
 */
interface ReportContract {

    interface View : IView

    interface Presenter
}
