/*
 * Builds the per-store permission list for a staff member. translatePermission stores the member's
 * existing permissions and then fetches the chain stores. Each store other than belongStoreId
 * becomes an expandable PermissionSetting with three switches: sales, recharge and appointment. A
 * switch is on only when its flag equals 1, and the store header ends up on only when all three
 * switches are. belongStoreId must be set before translatePermission is called, because the filter
 * reads it when the response arrives.
 */
package com.snail.stargazing.mvp.presenter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.R
import com.snail.stargazing.app.base.BaseHttpObserver
import com.snail.stargazing.mvp.contract.StaffStorePowerSettingContract
import com.snail.stargazing.mvp.model.ClerkModel
import com.snail.stargazing.mvp.model.StaffStorePowerSettingModel
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.PermissionSetting
import com.snail.stargazing.mvp.model.entity.PermissionSettingChild
import com.snail.stargazing.mvp.model.entity.StaffStorePermissionEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.eric.component.mvp.SimplePresenter
import me.eric.component.utils.RxLifeCycleUtils

class StaffStorePowerSettingPresenterImpl(view: StaffStorePowerSettingContract.View) :
        SimplePresenter<StaffStorePowerSettingContract.View>(view),
        StaffStorePowerSettingContract.Presenter {
    /**
     * The store the staff member already belongs to, which is left out of the list. With the
     * default 0, a store whose id is null is also skipped, since a null id is compared as 0.
     */
    var belongStoreId = 0

    private val mModel = StaffStorePowerSettingModel()
    /**
     * Existing permissions, one per store. When this is null, or holds no entry for a store, every
     * switch for that store starts off.
     */
    private var mPermissions: ArrayList<StaffStorePermissionEntity>? = null
    fun translatePermission(list: ArrayList<StaffStorePermissionEntity>?) {
        mPermissions = list
        getStores()
    }

    private fun getStores() {
        ClerkModel().getChainStores()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifeCycleUtils.bindToLifecycle(mView))
                .subscribe(object : BaseHttpObserver<BaseHttpEntity<*>>(mContext) {
                    override fun onNextWithErrCatch(t: BaseHttpEntity<*>) {
                        super.onNextWithErrCatch(t)
                        // Built fresh for each response. If data is null, an empty list is still
                        // passed to the view.
                        val list = mutableListOf<MultiItemEntity>()
                        (t.data as List<*>?)?.let {
                            for (item in it) {
                                val store = item as ChainStore
                                // For example, with belongStoreId 3, the store with id 3 is
                                // skipped and every other store is listed.
                                if ((store.store_id ?: 0) == belongStoreId) continue
                                // Stays null when no permission matches this store. All three
                                // switches then come out off, because comparing null with 1 gives
                                // false.
                                var permission: StaffStorePermissionEntity? = null
                                mPermissions?.let {
                                    // The scan has no early exit, so if several entries share a
                                    // store id, the last one wins.
                                    for (p in it) {
                                        if (p.store_id == store.store_id)
                                            permission = p
                                    }
                                }
                                // Header row for this store. A missing name becomes an empty
                                // string. The three switches below read is_sell, is_load and
                                // is_task, and only the value 1 turns a switch on.
                                val storeItem = PermissionSetting(
                                        store.store_name
                                                ?: "",
                                        store.store_id!!,
                                        true
                                )
                                //是否允许销售
                                storeItem.addSubItem(
                                        PermissionSettingChild(
                                                mContext.getString(R.string.cash_register),
                                                isOpen = permission?.is_sell == 1
                                        )
                                )
                                //是否允许充值
                                storeItem.addSubItem(
                                        PermissionSettingChild(
                                                mContext.getString(R.string.recharge),
                                                isOpen = permission?.is_load == 1
                                        )
                                )
                                //是否允许预约
                                storeItem.addSubItem(
                                        PermissionSettingChild(
                                                mContext.getString(R.string.appointment),
                                                isOpen = permission?.is_task == 1
                                        )
                                )
                                // Clears the header when any switch is off. For example, sell 1,
                                // load 0 and task 1 leave the header off, while 1, 1, 1 leave it
                                // as constructed.
                                storeItem.subItems?.forEach {
                                    if (!it.isOpen)
                                        storeItem.isOpen = false
                                }
                                list.add(storeItem)
                            }
                        }
                        mView.showPermissions(list)
                    }

                })
    }


}
