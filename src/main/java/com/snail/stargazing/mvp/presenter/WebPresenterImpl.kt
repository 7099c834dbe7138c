/*
 * Ties the web view contract to a WebModel created at construction and adds no behaviour of its
 * own.
 */
package com.snail.stargazing.mvp.presenter

import com.snail.stargazing.mvp.contract.WebContract
import com.snail.stargazing.mvp.model.WebModel
import me.eric.component.mvp.SimplePresenter

class WebPresenterImpl(
        view: WebContract.View
) : SimplePresenter<WebContract.View>(view),
        WebContract.Presenter {


    private val mModel : WebModel


    init {
        mModel = WebModel()
    }



}
