/*
 * Declares a view with first-run, launch and Intent-navigation hooks, and a presenter that
 * initializes and triggers the jump.
 */
package com.snail.stargazing.mvp.contract

import android.content.Intent

import me.eric.component.mvp.IView

interface WelcomeContract {

    interface View: IView {
        // 程序第一次运行
        fun initWelCome()

        fun initLaunch()

        fun jumpActivity(intent: Intent)
    }

    interface Presenter {
        fun init()

        fun jumpActivity()
    }
}
