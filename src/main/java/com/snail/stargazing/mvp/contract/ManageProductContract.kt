package com.snail.stargazing.mvp.contract

import com.snail.stargazing.mvp.model.entity.Category
import com.snail.stargazing.mvp.model.entity.Pager
import com.snail.stargazing.mvp.model.entity.ProductManageEntity

import me.eric.component.mvp.IView

/**
 * Product management list contract. getProductList pages through products by category and keyword
 * and returns rows plus a Pager to showList. Categories feed initCategoryPop, batch actions report
 * onProductBatchSuccess, and single-product loads reach showProduct.
 */
interface ManageProductContract {

    interface View : IView {
        fun showList(
            data: List<ProductManageEntity>,
            pager: Pager
        )

        fun initCategoryPop(list: List<Category>)

        fun onProductBatchSuccess()

        fun showProduct(product: ProductManageEntity)
    }

    interface Presenter {
        /**
         * All three parameters are nullable, and page defaults to 1.
         */
        fun getProductList(
            categoryId: Int? = 0,
            kw: String? = "",
            page: Int? = 1
        )

        fun getCategoryList(storeId: Int? = 0)

        fun productBatchProcessing(productId: Int, action: Int)

        fun getChainProductInfo(productId: Int)
    }
}
