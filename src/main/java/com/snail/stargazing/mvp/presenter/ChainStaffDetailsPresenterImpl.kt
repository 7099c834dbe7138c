/*
 * Drives a staff detail screen: it loads one staff record by userId, validates and saves a record,
 * and deletes one, all through a single ChainStaffDetailsModel. Each request subscribes on the io
 * scheduler, delivers on the Android main thread, is composed with
 * RxLifeCycleUtils.bindToLifecycle(mView), and is wrapped in showLoading and dismissLoading.
 * Results reach onNextWithErrCatch, which calls the base observer first and then either updates
 * the view on isSuccess or shows the server message as a toast. Save and delete finish by calling
 * killSelf.
 */
package com.snail.stargazing.mvp.presenter

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.R
import com.snail.stargazing.app.base.BaseHttpObserver
import com.snail.stargazing.mvp.contract.ChainStaffDetailsContract
import com.snail.stargazing.mvp.model.ChainStaffDetailsModel
import com.snail.stargazing.mvp.model.entity.ChainStaff
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.eric.component.mvp.SimplePresenter
import me.eric.component.utils.RxLifeCycleUtils

class ChainStaffDetailsPresenterImpl(view: ChainStaffDetailsContract.View) :
    SimplePresenter<ChainStaffDetailsContract.View>(view), ChainStaffDetailsContract.Presenter {

    private val mModel: ChainStaffDetailsModel = ChainStaffDetailsModel()

    override fun getChainStaffDetails(userId: Int) {
        mModel.getChainStaffDetails(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.dismissLoading() }
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<ChainStaff>>(mContext) {
                override fun onNextWithErrCatch(t: BaseHttpEntity<ChainStaff>) {
                    super.onNextWithErrCatch(t)
                    if (t.isSuccess()) {
                        // A success with null data updates nothing; a null power_list still shows
                        // the staff through initStaff but skips showPermissions.
                        t.data?.apply {
                            mView.initStaff(this)
                            this.power_list?.apply {
                                mView.showPermissions(this)
                            }
                        }
                    } else {
                        // A failure with a null message shows no toast, and doFinally still clears
                        // the loading state.
                        t.message?.apply { mView.showToast(this) }
                    }
                }
            })
    }

    override fun saveChainStaff(staff: ChainStaff) {
        // The blank checks run only when user_id is 0; any other id goes straight to the model.
        // Name is checked before phone, so if both are blank only the name toast appears.
        if (staff.user_id == 0) {
            if (staff.user_name.isBlank()) {
                // The toast joins the two string resources with no separator, and returning here
                // sends no request and shows no loading.
                mView.showToast("${mContext.getString(R.string.staff_name)}${mContext.getString(R.string.can_not_be_empty)}")
                return
            }
            if (staff.phone.isBlank()) {
                mView.showToast("${mContext.getString(R.string.staff_phone)}${mContext.getString(R.string.can_not_be_empty)}")
                return
            }
        }
        mModel.saveChainStaff(staff)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.dismissLoading() }
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<Any>>(mContext) {
                override fun onNextWithErrCatch(t: BaseHttpEntity<Any>) {
                    super.onNextWithErrCatch(t)
                    // The success toast and onStaffSaveSuccess run before killSelf, so the view
                    // hears of the save first.
                    if (t.isSuccess()) {
                        mView.showToast(mContext.getString(R.string.default_save_success))
                        mView.onStaffSaveSuccess()
                        mView.killSelf()
                    } else {
                        t.message?.apply { mView.showToast(this) }
                    }
                }
            })
    }

    override fun delChainStaff(userId: Int) {
        mModel.delChainStaff(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.dismissLoading() }
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<Any>>(mContext) {
                override fun onNextWithErrCatch(t: BaseHttpEntity<Any>) {
                    super.onNextWithErrCatch(t)
                    // Delete follows the same order as save, and a failure leaves the view open.
                    if (t.isSuccess()) {
                        mView.showToast(mContext.getString(R.string.default_delete_success))
                        mView.onDeleteSuccess()
                        mView.killSelf()
                    } else {
                        t.message?.apply { mView.showToast(this) }
                    }
                }
            })
    }

}
