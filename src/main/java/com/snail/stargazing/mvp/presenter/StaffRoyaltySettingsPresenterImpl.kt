/*
 * Creates a StaffRoyaltySettingsModel and declares no methods of its own. Its behaviour comes
 * entirely from SimplePresenter.
 */
package com.snail.stargazing.mvp.presenter

import com.snail.stargazing.mvp.contract.StaffRoyaltySettingsContract
import com.snail.stargazing.mvp.model.StaffRoyaltySettingsModel
import me.eric.component.mvp.SimplePresenter

class StaffRoyaltySettingsPresenterImpl(view: StaffRoyaltySettingsContract.View) :
    SimplePresenter<StaffRoyaltySettingsContract.View>(view),
    StaffRoyaltySettingsContract.Presenter {
    private val mModel: StaffRoyaltySettingsModel = StaffRoyaltySettingsModel()

}
