/*
 * Loads the staff royalty categories for a store from the model on the IO scheduler and shows them
 * on the main thread. A loading indicator is shown on subscribe and dismissed in doFinally. A
 * successful response's data goes to the view as a list of FormerStaffRoyaltyCategory. A failed
 * one toasts the server message, when present.
 */
package com.snail.stargazing.mvp.presenter

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.app.base.BaseHttpObserver
import com.snail.stargazing.mvp.contract.StaffRoyaltyCategoryContract
import com.snail.stargazing.mvp.model.StaffRoyaltyCategoryModel
import com.snail.stargazing.mvp.model.entity.FormerStaffRoyaltyCategory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.eric.component.mvp.SimplePresenter
import me.eric.component.utils.RxLifeCycleUtils

class StaffRoyaltyCategoryPresenterImpl(view: StaffRoyaltyCategoryContract.View) :
    SimplePresenter<StaffRoyaltyCategoryContract.View>(view),
    StaffRoyaltyCategoryContract.Presenter {
    private val mModel: StaffRoyaltyCategoryModel = StaffRoyaltyCategoryModel()

    /**
     * storeId may be null and is passed to the model unchanged.
     */
    override fun getCategoryList(storeId: Int?) {
        mModel.getCategoryList(storeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifeCycleUtils.bindToLifecycle(mView))
            .doOnSubscribe {
                mView.showLoading()
            }
            .doFinally {
                mView.dismissLoading()
            }
            .subscribe(object : BaseHttpObserver<BaseHttpEntity<*>>(mContext) {
                override fun onNextWithErrCatch(t: BaseHttpEntity<*>) {
                    super.onNextWithErrCatch(t)
                    if (t.isSuccess) {
                        // A successful response with null data leaves the view as it was.
                        // Otherwise the body is handed over as
                        // MutableList<FormerStaffRoyaltyCategory>, without any check of its
                        // element types.
                        t.data?.let {
                            mView.showCategoryList(it as MutableList<FormerStaffRoyaltyCategory>)
                        }
                    } else
                        t.message?.let {
                            mView.showToast(it)
                        }
                }
            })
    }

}
