/*
 * Binds a ContainerContract view to SimplePresenter and creates a ManagerContainerModel, but
 * defines no methods of its own.
 */
package com.snail.stargazing.mvp.presenter

import com.snail.stargazing.mvp.contract.ContainerContract
import com.snail.stargazing.mvp.model.ManagerContainerModel
import me.eric.component.mvp.SimplePresenter

class ContainerPresenterImpl(view: ContainerContract.View) :
    SimplePresenter<ContainerContract.View>(view), ContainerContract.Presenter {

    private val mModel: ManagerContainerModel = ManagerContainerModel()
}
