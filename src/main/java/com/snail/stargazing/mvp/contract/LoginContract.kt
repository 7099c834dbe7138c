package com.snail.stargazing.mvp.contract

import com.snail.stargazing.mvp.model.entity.ChainShop

import java.util.ArrayList

import me.eric.component.mvp.IView

/**
 * Login flow contract. requestLoginCode leads to onRequestCodeSuccess, and startTimeCountDown
 * feeds text to onTimeCountDown. Login results go either to jumpChooseStores, which carries the
 * shops to pick from, or to jumpMain.
 */
interface LoginContract {

    interface View : IView {
        fun onRequestCodeSuccess()

        fun onTimeCountDown(result: String)

        fun jumpChooseStores(list: ArrayList<ChainShop>)

        fun jumpMain()
    }

    interface Presenter {
        fun startTimeCountDown()

        fun requestLoginCode(phone: String)

        fun loginByPassword(phone: String, password: String)

        fun loginByCode(phone: String, code: String)

    }
}
