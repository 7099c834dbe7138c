/*
 * Drives the add/edit staff screen by turning view actions into model requests and reporting the
 * results back to the view. Every request follows the same chain: it runs on the io scheduler, is
 * observed on the main thread, is bound to the view's lifecycle, and shows loading on subscribe
 * and hides it in doFinally. A non-zero getError() counts as failure and toasts the server message
 * when there is one; success calls setResultOk and, for create, save and delete, closes the
 * screen. getStaffDetail hands its result to loadData, which turns the staff's powers into grouped
 * permission items. createStaff and saveStaff check fields locally before any request, and
 * saveStaff may wait for a confirmation dialog.
 */
package com.snail.stargazing.mvp.presenter

import android.text.TextUtils
import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.R
import com.snail.stargazing.app.base.BaseHttpObserver
import com.snail.stargazing.custom.view.TipsDialog
import com.snail.stargazing.mvp.contract.AddStaffContract
import com.snail.stargazing.mvp.model.AddStaffModel
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.PermissionSetting
import com.snail.stargazing.mvp.model.entity.PermissionSettingChild
import com.snail.stargazing.mvp.model.entity.Staff
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.eric.component.mvp.SimplePresenter
import me.eric.component.utils.RxLifeCycleUtils

class AddStaffPresenterImpl(view: AddStaffContract.View) : SimplePresenter<AddStaffContract.View>(view), AddStaffContract.Presenter {
    /**
     * One model instance per presenter; every request below goes through it.
     */
    private val mModel = AddStaffModel()

    override fun getStaffDetail(userId: Int, storeId: Int) {
        mModel.getStaffDetail(userId, storeId)
            .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifeCycleUtils.bindToLifecycle(mView))
                .doOnSubscribe { mView.showLoading() }
                .doFinally{ mView.dismissLoading() }
                .subscribe(object : BaseHttpObserver<BaseHttpEntity<Staff>>(mContext) {
                    override fun onNextWithErrCatch(t: BaseHttpEntity<Staff>) {
                        // Responses that are not successful produce no view call here.
                        if (t.isSuccess) {
                            loadData(t.data)
                        }
                    }

                })
    }

    /**
     * Only groups whose powers_int is not -1 are kept, and each group's powers become its
     * children. A null staff still reports an empty list, an empty powers string and false, so the
     * view can render a blank form. A staff with type 1 gets a fixed power list and the flag true;
     * any other staff passes staff.powers, which must be non-null or !! throws.
     */
    override fun loadData(staff: Staff?) {
        val list = arrayListOf<PermissionSetting>()
        staff?.staff_powers
            ?.filter { it.powers_int != -1 }
                ?.forEach {
                val setting = PermissionSetting(it.title, it.powers_int)
                it.powers.forEach { powerBean ->
                    setting.addSubItem(PermissionSettingChild(powerBean.title, powerBean.powers_int))
                }
                list.add(setting)
            }
        if (staff == null) {
            mView.showPermissionsStatus(list, "", false)
        } else {
            mView.showStaffInfo(staff = staff)
            mView.showPermissionsStatus(list,
                    if (staff.type == 1) "2,3,4,5,6,7,8,9,10,11,12,13,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46" else staff.powers!!,
                    staff.type == 1)
        }
    }

    /**
     * 统计权限
     */
    override fun countPermissions(list: MutableList<String>) {
        // Appends each non-empty entry followed by a comma, so the result keeps a trailing comma:
        // ["3", "", "7"] gives "3,7,", and an empty or all-empty list gives "".
        val builder = StringBuilder()
        list.forEach {
            if (!TextUtils.isEmpty(it)) {
                builder.append("$it,")
            }
        }
        mView.onCountPermissionsResult(builder.toString())
    }

    override fun setAsStoreAdmin(userId: Int, storeId: Int) {
        mModel.setAsStoreAdmin(userId, storeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.dismissLoading() }
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<Any>>(mContext) {
                override fun onNextWithErrCatch(t: BaseHttpEntity<Any>) {
                    // A failure reports false even when there is no message to toast; on success
                    // the result is marked OK, but the screen is not closed.
                    if (t.getError() != 0) {
                        t.getMessage()?.let { msg ->
                            mView.showToast(msg)
                        }
                        mView.onSetStoreAdminResult(false)
                    } else {
                        // 设置成功
                        mView.setResultOk()
                        mView.showToast(mContext.getString(R.string.default_modify_success))
                        mView.onSetStoreAdminResult(true)
                    }
                }
            })
    }

    override fun getStores() {
        mModel.getChainStores()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.dismissLoading() }
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<List<ChainStore>>>(mContext) {
                override fun onNextWithErrCatch(t: BaseHttpEntity<List<ChainStore>>) {
                    if (t.getError() != 0) {
                        t.getMessage()?.let {
                            mView.showToast(it)
                        }
                    } else {
                       // A successful response with null data triggers no callback.
                       t.getData()?.let {
                           mView.onGetStoresResult(it)
                       }
                    }
                }
            })
    }

    override fun createStaff(staff: Staff) {
        // The checks run in order (name, phone, title, store), and the first failure toasts the
        // field label followed by the "can not be empty" text and stops without a request.
        // staff.user must be non-null, or !! throws.
        val tips = mContext.resources.getString(R.string.can_not_be_empty)
        if (TextUtils.isEmpty(staff.user!!.truename)) {
            val sb: StringBuilder = StringBuilder()
            sb.append(mContext.getString(R.string.staff_name))
                    .append(tips)
            mView.showToast(sb.toString())
            return
        }
        if (TextUtils.isEmpty(staff.user!!.phone)) {
            val sb: StringBuilder = StringBuilder()
            sb.append(mContext.getString(R.string.staff_phone))
                    .append(tips)
            mView.showToast(sb.toString())
            return
        }
        if(TextUtils.isEmpty(staff.title)) {
            val sb: StringBuilder = StringBuilder()
            sb.append(mContext.getString(R.string.staff_title))
                    .append(tips)
            mView.showToast(sb.toString())
            return
        }
        // store_id must be non-null. Zero or negative means no store was picked, and the toast
        // combines the not_set and affiliated_store strings instead of the empty-field text.
        if (staff.store_id!! <= 0) {
            val sb: StringBuilder = StringBuilder()
            sb.append(mContext.resources.getString(R.string.not_set))
                    .append(mContext.resources.getString(R.string.affiliated_store))
            mView.showToast(sb.toString())
            return
        }

        mModel.addNewStaff(staff)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.dismissLoading() }
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<Any>>(mContext) {
                override fun onNextWithErrCatch(t: BaseHttpEntity<Any>) {
                    if (t.getError() != 0) {
                        t.getMessage()?.let {
                            mView.showToast(it)
                        }
                    } else {
                        // 添加成功
                        mView.setResultOk()
                        mView.showToast(mContext.resources.getString(R.string.staff_create_success_tips))
                        // The screen closes only after a successful create; on failure it stays
                        // open so the user can correct the input.
                        mView.killSelf()
                    }
                }
            })
    }

    /**
     * Uses the same name, phone and title checks as createStaff but has no store check, so an
     * existing staff's store_id is not validated here.
     */
    override fun saveStaff(staff: Staff) {
        val tips = mContext.resources.getString(R.string.can_not_be_empty)
        if (TextUtils.isEmpty(staff.user!!.truename)) {
            val sb: StringBuilder = StringBuilder()
            sb.append(mContext.getString(R.string.staff_name))
                    .append(tips)
            mView.showToast(sb.toString())
            return
        }
        if (TextUtils.isEmpty(staff.user!!.phone)) {
            val sb: StringBuilder = StringBuilder()
            sb.append(mContext.getString(R.string.staff_phone))
                    .append(tips)
            mView.showToast(sb.toString())
            return
        }
        if(TextUtils.isEmpty(staff.title)) {
            val sb: StringBuilder = StringBuilder()
            sb.append(mContext.getString(R.string.staff_title))
                    .append(tips)
            mView.showToast(sb.toString())
            return
        }

        // 连接店管理员&修改手机号
        if (staff.is_star_admin == 1) {
            // The dialog appears only when the staff has is_star_admin equal to 1, old_phone is
            // non-empty and it differs from the current phone. In that case the save runs only
            // from onConfirm, and the return keeps it from also running right away.
            if (!TextUtils.isEmpty(staff.old_phone) && staff.old_phone != staff.user?.phone) {
                TipsDialog(mContext)
                        .setTitleRes(R.string.default_tips_title)
                        .setContentRes(R.string.chain_admin_phone_change_tips)
                        .onConfirm(object : TipsDialog.OnConfirmCallback {
                            override fun onConfirm() {
                                doSaveStaff(staff)
                            }
                        })
                        .show()
                return
            }
        }
        doSaveStaff(staff)
    }

    /**
     * Shared by the direct path and the dialog-confirm path of saveStaff, so both send the same
     * request and handle the result the same way.
     */
    private fun doSaveStaff(staff: Staff) {
        mModel.modifyStaff(staff)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.dismissLoading() }
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<Any>>(mContext) {
                override fun onNextWithErrCatch(t: BaseHttpEntity<Any>) {
                    if (t.getError() != 0) {
                        t.getMessage()?.let {
                            mView.showToast(it)
                        }
                    } else {
                        // 保存成功
                        mView.setResultOk()
                        mView.showToast(mContext.resources.getString(R.string.default_save_success))
                        mView.killSelf()
                    }
                }
            })
    }

    override fun deleteStaff(staff: Staff) {
        // Both user_id and store_id must be non-null, or !! throws before any request is made.
        mModel.deleteStaff(staff.user_id!!, staff.store_id!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.dismissLoading() }
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<Any>>(mContext) {

                override fun onNextWithErrCatch(t: BaseHttpEntity<Any>) {
                    if (t.getError() != 0) {
                        t.getMessage()?.let {
                            mView.showToast(it)
                        }
                    } else {
                        // 删除成功
                        mView.setResultOk()
                        mView.showToast(mContext.resources.getString(R.string.default_delete_success))
                        mView.killSelf()
                    }
                }
            })
    }

    override fun changeStore(userId: Int?, storeId: Int?) {
        // A null id throws from !!, and a zero id returns without a request. After the !! checks,
        // both ids are smart-cast to non-null for the call below.
        if (userId!! == 0 || storeId!! == 0) {
            return
        }
        mModel.chageStore(userId, storeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.dismissLoading() }
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<Any>>(mContext) {
                override fun onNextWithErrCatch(t: BaseHttpEntity<Any>) {
                    super.onNextWithErrCatch(t)
                    if (t.getError() != 0) {
                        t.getMessage()?.let {
                            mView.showToast(it)
                        }
                    } else {
                        // 切换成功
                        mView.onChangeStoreSuccess()
                        mView.setResultOk()
                    }
                }

            })
    }
}
