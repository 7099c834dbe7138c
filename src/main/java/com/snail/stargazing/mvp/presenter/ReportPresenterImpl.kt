/*
 * Binds a report view to the presenter base and creates a ReportModel, but defines no methods of
 * its own.
 */
package com.snail.stargazing.mvp.presenter

import com.snail.stargazing.mvp.contract.ReportContract
import com.snail.stargazing.mvp.model.ReportModel

import me.eric.component.mvp.SimplePresenter

class ReportPresenterImpl(view: ReportContract.View) : SimplePresenter<ReportContract.View>(view), ReportContract.Presenter{

    private val mModel = ReportModel()
}
