package com.snail.stargazing.mvp.contract

import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.ui.activity.AddStoreActivity

import me.eric.component.mvp.IView

/**
 * Pairs a store create and edit screen with its presenter. Field edits go out through clickToInput
 * and come back by position through onItemResult. A picked head image returns as a URL, and
 * creating or modifying a store ends in onCreateStoreResult or setResultOk.
 */
interface AddStoreContract {

    interface View : IView {
        fun showStoreInfo(chainStore: ChainStore)

        fun onItemResult(position: Int, res: String)

        fun onHeadImageUploadResult(url: String)

        fun onCreateStoreResult(isSuccess: Boolean, reason: String)

        /**
         * 保存门店之后的回调
         */
        fun setResultOk()
    }

    interface Presenter {
        /**
         * onItemResult also takes a position, which lets the view match each result to the row
         * that started this input.
         */
        fun clickToInput(
            position: Int,
            title: String,
            textHolder: String,
            inputType: Int,
            minLength: Int,
            maxLength: Int
        )

        fun pickImage(activity: AddStoreActivity)

        fun createNewStore(chainStore: ChainStore)

        fun getStoreInfo(storeId:Int)

        fun modifyStoreInfo(chainStore: ChainStore)
    }
}
