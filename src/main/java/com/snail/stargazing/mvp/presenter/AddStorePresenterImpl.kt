/*
 * Drives the add-or-edit store screen: each method starts work and reports its outcome back to the
 * view rather than returning a value. Loading, saving and creating a store go through the model as
 * Rx streams that run on the IO scheduler, are observed on the main thread and are wrapped by
 * showLoading and dismissLoading; a non-zero error code becomes a toast. Picking an image first
 * asks for storage and camera permissions. Text entry goes through a Material dialog whose input
 * comes back by list position. Shop types are fetched with a coroutine and published through the
 * ldType LiveData instead of the view.
 */
package com.snail.stargazing.mvp.presenter

import android.Manifest
import androidx.lifecycle.MutableLiveData

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.eric.basic.base.data.http.BaseHttpEntity
import com.eric.basic.base.utils.PictureSelectorUtil
import com.snail.common.utils.ArrayUtil
import com.snail.link.api.ApiException
import com.snail.link.api.checkResponseError
import com.snail.link.constant.EventConstant
import com.snail.link.entity.ErrorResponse
import com.snail.link.event.ErrorEvent
import com.snail.net.entity.BaseEntity
import com.snail.stargazing.R
import com.snail.stargazing.app.base.BaseHttpObserver
import com.snail.stargazing.mvp.contract.AddStoreContract
import com.snail.stargazing.mvp.model.AddStoreModel
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.ShopTypeEntity
import com.snail.stargazing.mvp.model.http.ApiHelper
import com.snail.stargazing.mvp.ui.activity.AddStoreActivity
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.eric.component.mvp.SimplePresenter
import me.eric.component.utils.RxLifeCycleUtils

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class AddStorePresenterImpl(view: AddStoreContract.View) : SimplePresenter<AddStoreContract.View>(view),
    AddStoreContract.Presenter {

    private val mModel = AddStoreModel()

    override fun pickImage(activity: AddStoreActivity) {

        RxPermissions(activity)
            .request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            .subscribe {
                // RxPermissions emits true here only when all three permissions were granted;
                // refusing any one of them leads to the toast branch.
                if (it) {
                    PictureSelectorUtil.getInstance().chooseSingleImage(activity)
                        .result(object : PictureSelectorUtil.ImageCallBack() {
                            override fun selectionPictures(pictures: List<String?>) {
                                // Only the first selected path is passed on. An empty or null list
                                // leaves the view untouched, and a null first entry is sent as an
                                // empty string.
                                if (ArrayUtil.isNotNullAndEmpty(pictures)) {
                                    mView.setResultOk()
                                    mView.onHeadImageUploadResult(pictures[0] ?: "")
                                }
                            }
                        })
                } else {
                    // 没有权限
                    mView.showToast(mContext.getString(R.string.default_no_permissions_tips))
                }
            }
    }

    /**
     * The dialog never uses position itself; it is handed back unchanged in onItemResult so the
     * view can tell which item the text belongs to.
     */
    override fun clickToInput(position: Int, title: String, textHolder: String, inputType: Int, minLength: Int, maxLength: Int) {
        MaterialDialog(mContext).show {
            title(text = title)
            // waitForPositiveButton makes the callback fire only on confirm, and allowEmpty =
            // false keeps that button disabled while the field is empty, so the isNotEmpty check
            // below is a second guard.
            input(
                prefill = textHolder,
                inputType = inputType,
                maxLength = maxLength,
                waitForPositiveButton = true,
                allowEmpty = false
            ) { _, input ->
                if (input.isNotEmpty()) {
                    mView.onItemResult(position, input.toString())
                }
            }
        }
    }

    override fun getStoreInfo(storeId: Int) {
        mModel.getStoreInfo(storeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .doOnSubscribe {
                mView.showLoading()
            }
            .doFinally {
                // doFinally hides the loader after success, error or disposal alike, pairing with
                // the showLoading in doOnSubscribe.
                mView.dismissLoading()
            }
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<ChainStore>>(mContext) {
                override fun onNextWithErrCatch(t: BaseHttpEntity<ChainStore>) {
                    // Zero means success. Any other code shows the server message only if one is
                    // present. A success with null data shows nothing at all.
                    if (t.error != 0) {
                        t.message?.let { mView.showToast(it) }
                    } else {
                        t.data?.let { mView.showStoreInfo(it) }
                    }
                }
            })
    }

    override fun modifyStoreInfo(chainStore: ChainStore) {
        mModel.modifyStoreInfo(chainStore)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .doOnSubscribe {
                mView.showLoading()
            }
            .doFinally {
                mView.dismissLoading()
            }
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<Any>>(mContext) {
                override fun onNextWithErrCatch(t: BaseHttpEntity<Any>) {
                    if (t.error != 0) {
                        t.message?.let { mView.showToast(it) }
                    } else {
                        // The result flag is set before the screen closes itself, so the caller
                        // receives a successful result. On an error code the screen stays open.
                        mView.setResultOk()
                        mView.showToast(mContext.resources.getString(R.string.default_save_success))
                        mView.killSelf()
                    }
                }
            })
    }

    override fun createNewStore(chainStore: ChainStore) {
        mModel.createNewStore(chainStore)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .doOnSubscribe {
                mView.showLoading()
            }
            .doFinally {
                mView.dismissLoading()
            }
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<Any>>(mContext) {
                override fun onNextWithErrCatch(t: BaseHttpEntity<Any>) {
                    if (t.error != 0) {
                        t.message?.let { mView.showToast(it) }
                        // The message falls back to an empty string when the server gave none.
                        mView.onCreateStoreResult(false, t.message ?: "")
                    } else {
                        mView.setResultOk()
                        mView.onCreateStoreResult(true, "")
                    }
                    // Unlike modifyStoreInfo, the screen closes after either outcome; the view
                    // learns which outcome it was through onCreateStoreResult.
                    mView.killSelf()
                }
            })
    }

    /**
     * Written only by getShopType, and only with a successful response that has data; a failed
     * fetch leaves the previous value in place.
     */
    val ldType = MutableLiveData<List<ShopTypeEntity>>()

    fun getShopType(){
        // GlobalScope.launch runs on the default dispatcher, so the code after withContext is off
        // the main thread and has to use postValue.
        GlobalScope.launch {
            // errors are reported through EventBus as ErrorEvent 10001
            val result: BaseEntity<List<ShopTypeEntity>> = withContext(Dispatchers.IO) {
                // A thrown exception is logged, turned into an error entity, reported and returned
                // straight out of withContext, which skips checkResponseError and the second
                // report below.
                val entity = try {
                    ApiHelper.apiNew().getShopType()
                } catch (e: Throwable) {
                    Timber.e(e)
                    val errorEntity: BaseEntity<List<ShopTypeEntity>> = ApiException.build(e).toResponse()
                    EventBus.getDefault()
                        .post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(errorEntity, false, true)))
                    return@withContext errorEntity
                }
                checkResponseError(entity)
                // A response that arrives but is flagged as an error is reported as well; its
                // ErrorResponse carries a fourth true flag that the exception path does not pass.
                if (entity.isError()) {
                    EventBus.getDefault()
                        .post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(entity, false, true, true)))
                }
                entity
            }
            result.takeIf {
                it.isSuccessWithData()
            }?.apply {
                // The !! relies on isSuccessWithData having confirmed that data is present.
                ldType.postValue(data!!)
            }

        }
    }
}
