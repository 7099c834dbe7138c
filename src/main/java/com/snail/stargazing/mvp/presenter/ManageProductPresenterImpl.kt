/*
 * Drives product management: it fetches categories, paged product lists and one chain product's
 * details, and sends a batch action for a product. Every request runs on the io scheduler and
 * delivers on the main thread. Each one shows loading when subscribed and dismisses it in
 * doFinally, which runs on completion, error or disposal, so the indicator clears in all three
 * cases. A successful reply forwards its data to the matching view callback, and a failed one
 * shows the server message as a toast if present. Only productBatchProcessing checks its arguments
 * before calling the model.
 */
package com.snail.stargazing.mvp.presenter

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.app.base.BaseHttpObserver
import com.snail.stargazing.mvp.contract.ManageProductContract
import com.snail.stargazing.mvp.model.ManageProductModel
import com.snail.stargazing.mvp.model.entity.Category
import com.snail.stargazing.mvp.model.entity.ProductManageEntity
import com.snail.stargazing.mvp.model.entity.ProductManageList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.eric.component.mvp.SimplePresenter
import me.eric.component.utils.RxLifeCycleUtils

class ManageProductPresenterImpl(view: ManageProductContract.View) : SimplePresenter<ManageProductContract.View>(view), ManageProductContract.Presenter {

    /**
     * A single model instance serves all four requests of this presenter.
     */
    private val mModel = ManageProductModel()

    /**
     * storeId may be null and is handed to the model unchanged.
     */
    override fun getCategoryList(storeId: Int?) {
        mModel.getCategoryList(storeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.dismissLoading() }
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<List<Category>>>(mContext) {

                override fun onNextWithErrCatch(t: BaseHttpEntity<List<Category>>) {
                    super.onNextWithErrCatch(t)
                    if (t.isSuccess) {
                        // Success with null data skips the popup setup and shows no toast.
                        t.data?.let { mView.initCategoryPop(it) }
                    } else {
                        t.message?.let {
                            mView.showToast(it)
                        }
                    }
                }
            })
    }

    /**
     * Filters and page go to the model as given. This presenter keeps no list between pages, so
     * merging or replacing rows is left to the view.
     */
    override fun getProductList(categoryId: Int?, kw: String?, page: Int?) {
        mModel.getProductList(categoryId, kw, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.dismissLoading() }
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<ProductManageList>>(mContext) {

                override fun onNextWithErrCatch(t: BaseHttpEntity<ProductManageList>) {
                    super.onNextWithErrCatch(t)
                    if (t.isSuccess) {
                        // A null list becomes an empty list, so the view is still told to refresh.
                        // The pager must be present whenever data is, because it is
                        // force-unwrapped.
                        t.data?.let { mView.showList(it.list ?: emptyList(), it.pager!!) }
                    } else {
                        t.message?.let {
                            mView.showToast(it)
                        }
                    }
                }
            })
    }

    override fun productBatchProcessing(productId: Int, action: Int) {

        // Both guards return before any request, so no loading indicator appears and the view gets
        // no callback. For example, productId 0 or action 3 does nothing.
        if (productId <= 0) return
        if (action != 1 && action != 2) return

        mModel.productBatchProcessing(productId, action)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .doOnSubscribe { mView.showLoading() }
            .doFinally { mView.dismissLoading() }
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<Any>>(mContext) {

                override fun onNextWithErrCatch(t: BaseHttpEntity<Any>) {
                    super.onNextWithErrCatch(t)
                    // Success only signals the view. Reloading the list after the action is up to
                    // the view.
                    if (t.isSuccess) mView.onProductBatchSuccess()
                    else t.message?.let { mView.showToast(it) }
                }
            })
    }

    /**
     * Unlike the batch action, this passes any productId to the model without checking it.
     */
    override fun getChainProductInfo(productId: Int) {
        mModel.getChainProductInfo(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifeCycleUtils.bindToLifecycle(mView))
                .doOnSubscribe { mView.showLoading() }
                .doFinally { mView.dismissLoading() }
                .subscribe(object : BaseHttpObserver<BaseHttpEntity<ProductManageEntity>>(mContext) {
                    override fun onNextWithErrCatch(t: BaseHttpEntity<ProductManageEntity>) {
                        super.onNextWithErrCatch(t)
                        if (t.isSuccess) {
                            // A successful reply with null data shows nothing.
                            t.data?.let { mView.showProduct(it) }
                        } else {
                            t.message?.let { mView.showToast(it) }
                        }
                    }
                })
    }
}
