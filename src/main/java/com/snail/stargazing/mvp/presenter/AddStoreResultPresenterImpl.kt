/*
 * Chooses which page the result screen builds from a single success flag: true sets up the success
 * page and false the failed page; nothing else happens here.
 */
package com.snail.stargazing.mvp.presenter

import com.snail.stargazing.mvp.contract.AddStoreResultContract
import com.snail.stargazing.mvp.model.AddStoreResultModel

import me.eric.component.mvp.SimplePresenter

class AddStoreResultPresenterImpl(view: AddStoreResultContract.View) : SimplePresenter<AddStoreResultContract.View>(view),
    AddStoreResultContract.Presenter {

    private val mModel = AddStoreResultModel()

    override fun deliverResult(isSuccess: Boolean) {
        if (isSuccess) {
            mView.initSuccessPage()
        } else {
            mView.initFailedPage()
        }
    }

}
