package com.snail.stargazing.mvp.contract

import me.eric.component.mvp.IView

/**
 * Both sides are empty marker interfaces, so the screen takes part in the MVP wiring without any
 * contract methods.
 */
interface ContainerContract {

    interface View : IView

    interface Presenter
}
