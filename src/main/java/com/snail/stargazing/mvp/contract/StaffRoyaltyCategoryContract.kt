package com.snail.stargazing.mvp.contract

import com.snail.stargazing.mvp.model.entity.Category

import me.eric.component.mvp.IView

/**
 * Loads the category list for a store id, which defaults to 0, and hands it to the view through
 * showCategoryList.
 */
interface StaffRoyaltyCategoryContract {

    interface View : IView {
        fun showCategoryList(list:MutableList<Category>)
    }

    interface Presenter {
        fun getCategoryList(storeId: Int? = 0)
    }
}
