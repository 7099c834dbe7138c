/*
 * Requests the product category list for the staff royalty screens, building the URL from
 * ApiHelper.baseUrl and the category list path.
 */
package com.snail.stargazing.mvp.model

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.mvp.model.entity.Category
import com.snail.stargazing.mvp.model.http.ApiHelper
import com.snail.stargazing.mvp.model.http.NetApiUrl

import io.reactivex.Observable

/**员工对应提成设置开户时间*/
class StaffRoyaltyCategoryModel {
    /**
     * 请求商品分类列表
     * @param storeId 门店
     */
    fun getCategoryList(storeId: Int?): Observable<BaseHttpEntity<List<Category>>> {
        val builder = StringBuilder()
                .append(ApiHelper.baseUrl)
                .append(NetApiUrl.GET_PRODUCT_CATEGORY_LIST)
        // store_id is appended only for a positive id; null or 0 requests the unfiltered path,
        // while 3 gives "?store_id=3".
        storeId?.let {
            if (it > 0) {
                builder.append("?store_id=$it")
            }
        }
        return ApiHelper.api().getProductCategoryList(builder.toString())
    }
}
