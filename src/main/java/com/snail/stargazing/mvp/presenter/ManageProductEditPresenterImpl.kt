/*
 * Loads a product's editable entries and saves edits to them. Each call runs its model request on
 * the io scheduler and delivers the reply on the Android main thread. The load picks the count
 * label from the first entry's is_server flag and then shows the list. A successful save shows a
 * toast, notifies the view, then asks it to close. A failed reply shows its message as a toast
 * when it has one, and neither call shows a loading indicator.
 */
package com.snail.stargazing.mvp.presenter

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.R
import com.snail.stargazing.app.base.BaseHttpObserver
import com.snail.stargazing.mvp.contract.ManageProductEditContract
import com.snail.stargazing.mvp.model.ManageProductEditModel
import com.snail.stargazing.mvp.model.entity.ProductEditEntity
import com.snail.stargazing.mvp.model.entity.ProductManageEditEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.eric.component.mvp.SimplePresenter
import me.eric.component.utils.RxLifeCycleUtils

class ManageProductEditPresenterImpl(view: ManageProductEditContract.View) : SimplePresenter<ManageProductEditContract.View>(view), ManageProductEditContract.Presenter {
    /**
     * One model per presenter, shared by the load and the save.
     */
    private val mModel = ManageProductEditModel()

    override fun getEditableProductList(productId: Int) {
        mModel.getEditableProductList(productId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<List<ProductManageEditEntity>>>(mContext) {
                // The base handler runs first, before the success check here.
                override fun onNextWithErrCatch(t: BaseHttpEntity<List<ProductManageEditEntity>>) {
                    super.onNextWithErrCatch(t)
                    if (t.isSuccess) {
                        t.data?.let {
                            // Only the first entry decides the label for the whole list. For
                            // example, is_server 0 shows the stocks string, and 1 or any other
                            // value shows the service-times string. An empty list shows no label
                            // but still reaches showList.
                            if (it.isNotEmpty()) mView.showStocksStr(mContext.getString(
                                if (it[0].is_server == 0) R.string.manage_product_edit_stocks
                                else R.string.manage_product_edit_server_times
                            ))
                            // Null data on a successful reply leaves the view untouched, with no
                            // toast.
                            mView.showList(it)
                        }
                    } else t.message?.let { mView.showToast(it) }
                }
            })
    }

    override fun saveEdit(mutableList: MutableList<ProductEditEntity>) {
        mModel.saveEdit(mutableList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<Any>>(mContext) {
                override fun onNextWithErrCatch(t: BaseHttpEntity<Any>) {
                    super.onNextWithErrCatch(t)
                    if (t.isSuccess) {
                        // Wrapping getString in a string template passes the same text on
                        // unchanged.
                        mView.showToast("${mContext.getString(R.string.public_tips_save_successfully)}")
                        mView.onSaveSuccess()
                        // The view gets onSaveSuccess before killSelf, so it can act on the save
                        // before it is asked to close.
                        mView.killSelf()
                    } else t.message?.let {
                        mView.showToast(it)
                    }
                }
            })
    }
}
