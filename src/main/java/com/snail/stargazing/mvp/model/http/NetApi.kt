/*
 * Declares the RxJava-based Retrofit endpoints for login, chain stores and staff, products,
 * orders, recharges, statistics, uploads and analytics. Each method returns an Observable of
 * BaseHttpEntity, and with Retrofit's RxJava adapter no request goes out until that Observable is
 * subscribed. Fixed paths come from NetApiUrl constants and resolve against the Retrofit base URL.
 * The @Url methods instead take the path, query included, from the caller. ApiHelper.api() hands
 * out the implementation.
 */
package com.snail.stargazing.mvp.model.http

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.mvp.model.entity.Category
import com.snail.stargazing.mvp.model.entity.ChainPlus
import com.snail.stargazing.mvp.model.entity.ChainStaff
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.HomeDataEntity
import com.snail.stargazing.mvp.model.entity.LoginEntity
import com.snail.stargazing.mvp.model.entity.OrderCount
import com.snail.stargazing.mvp.model.entity.OrderListEntity
import com.snail.stargazing.mvp.model.entity.ProductManageEditEntity
import com.snail.stargazing.mvp.model.entity.ProductManageEntity
import com.snail.stargazing.mvp.model.entity.ProductManageList
import com.snail.stargazing.mvp.model.entity.QuerySaleListEntity
import com.snail.stargazing.mvp.model.entity.RechargeCount
import com.snail.stargazing.mvp.model.entity.RechargeListEntity
import com.snail.stargazing.mvp.model.entity.Staff
import com.snail.stargazing.mvp.model.entity.UploadImageEntity

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface NetApi {
    /**
     * POST methods send the caller's RequestBody unchanged, so its media type and encoding are
     * decided where the body is built.
     */
    @POST(NetApiUrl.LOGIN_CODE)
    fun requestLoginCode(@Body body: RequestBody): Observable<BaseHttpEntity<Any>>

    @POST(NetApiUrl.LOGIN)
    fun login(@Body body: RequestBody): Observable<BaseHttpEntity<LoginEntity>>

    @POST(NetApiUrl.SAVE_CHAIN_STAFF)
    fun saveChainStaff(@Body body: RequestBody): Observable<BaseHttpEntity<Any>>

    @POST(NetApiUrl.DEL_CHAIN_STAFF)
    fun delChainStaff(@Body body: RequestBody): Observable<BaseHttpEntity<Any>>

    /**
     * store_ids goes out as one query value, so the caller has to encode several ids into this
     * single string.
     */
    @GET(NetApiUrl.CHECK_PLUS_INFO)
    fun checkPlusInfo(@Query("store_ids") ids: String): Observable<BaseHttpEntity<List<ChainPlus>>>

    /**
     * An Int query is sent as decimal text; for example, storeId 12 becomes store_id=12 appended
     * to the store/id path.
     */
    @GET(NetApiUrl.STORE_INFO)
    fun getStoreInfo(@Query("store_id") storeId: Int): Observable<BaseHttpEntity<ChainStore>>

    //加盟店列表
    @GET(NetApiUrl.STORE_LIST)
    fun getChainStores(): Observable<BaseHttpEntity<List<ChainStore>>>

    //添加加盟店
    @POST(NetApiUrl.ADD_STORE)
    fun createOrModifyStore(@Body body: RequestBody): Observable<BaseHttpEntity<Any>>


    //添加新员工
    @POST(NetApiUrl.ADD_STAFF)
    fun addNewStaff(@Body body: RequestBody): Observable<BaseHttpEntity<Any>>

    //删除加盟店员工
    @POST(NetApiUrl.DELETE_STAFF)
    fun deleteStaff(@Body body: RequestBody): Observable<BaseHttpEntity<Any>>

    //设置加盟店负责人
    @POST(NetApiUrl.SET_STORE_ADMIN)
    fun setStoreAdmin(@Body body: RequestBody): Observable<BaseHttpEntity<Any>>


    //修改加盟店员工所属门店
    @POST(NetApiUrl.MODIFY_STAFF)
    fun modifyStaff(@Body body: RequestBody): Observable<BaseHttpEntity<Any>>

    //转移员工门店推送
    @POST(NetApiUrl.MODIFY_STAFF_STORE)
    fun modifyStaffStore(@Body body: RequestBody): Observable<BaseHttpEntity<Any>>


    //门店员工列表
    @GET(NetApiUrl.STAFF_LIST)
    fun getStoreStaffList(@Query("store_id") storeId: Int): Observable<BaseHttpEntity<List<Staff>>>


    //获取产品列表
    @GET
    fun getChainProductInfo(@Url url: String): Observable<BaseHttpEntity<ProductManageEntity>>


    //订单数据
    @GET
    fun getOrderCountData(@Url url: String): Observable<BaseHttpEntity<OrderCount>>

    //订单列表
    @GET
    fun getOrderList(@Url url: String): Observable<BaseHttpEntity<OrderListEntity>>

    @GET
    fun getProductCategoryList(@Url url: String): Observable<BaseHttpEntity<List<Category>>>

    @GET
    fun getProductList(@Url url: String): Observable<BaseHttpEntity<ProductManageList>>

    // 查询充值数据
    @GET
    fun getRechargeCount(@Url url: String): Observable<BaseHttpEntity<RechargeCount>>

    // 查询充值列表
    @GET
    fun getRechargeLit(@Url url: String): Observable<BaseHttpEntity<RechargeListEntity>>

    /**
     * Both bounds go out as plain longs, and nothing here checks their unit or that beginTime
     * comes before endTime.
     */
    @GET(NetApiUrl.SALE_STATISTICS)
    fun getSaleStatistics(
        @Query("store_id") storeId: Int,
        @Query("begin_time") beginTime: Long,
        @Query("end_time") endTime: Long
    ):
            Observable<BaseHttpEntity<HomeDataEntity>>


    /**
     * Takes no arguments; the server's current time comes back as the Long data of the envelope.
     */
    @GET(NetApiUrl.TIME_NOW)
    fun serverTimeNow(): Observable<BaseHttpEntity<Long>>

    @Multipart
    @POST(NetApiUrl.UPLOAD_IMAGE)
    fun uploadImage(@Part file: MultipartBody.Part): Observable<BaseHttpEntity<UploadImageEntity>>


    @POST(NetApiUrl.UPLOAD_LOCATION)
    fun postLocation(@Body body: RequestBody): Observable<BaseHttpEntity<Any>>

    /**
     * 员工详情
     */
    @GET(NetApiUrl.GET_STAFF_DETAIL)
    fun getStaffDetail(
        @Query("user_id") userId: Int,
        @Query("store_id") storeId: Int
    ): Observable<BaseHttpEntity<Staff>>


    /**
     * 产品批量操作
     */
    @POST(NetApiUrl.PRODUCT_BATCH_PROCESSING)
    fun batchProcessingProduct(@Body body: RequestBody): Observable<BaseHttpEntity<Any>>

    /**
     * 上传行为记录
     */
    @POST(NetApiUrl.ACTION_ANALYSIS)
    fun actionAnalysis(@Body body: RequestBody): Observable<BaseHttpEntity<Any>>


    @GET
    fun querySale(@Url url: String): Observable<BaseHttpEntity<QuerySaleListEntity>>


    /**
     * Each map value is sent via toString, and Retrofit rejects null keys or values.
     */
    @GET(NetApiUrl.GET_CHAIN_STAFF_DETAILS)
    fun getChainStaffDetails(
        @QueryMap query: HashMap<String, Any>
    ): Observable<BaseHttpEntity<ChainStaff>>

    /**
     * 可编辑产品列表
     */
    @GET(NetApiUrl.GET_EDITABLE_PRODUCT_LIST)
    fun getEditableProductList(@Query("product_id") productId: Int): Observable<BaseHttpEntity<List<ProductManageEditEntity>>>

    /**
     * 保存编辑产品
     */
    @POST(NetApiUrl.SAVE_EDIT_PRODUCTS)
    fun saveEditProducts(@Body body: RequestBody): Observable<BaseHttpEntity<Any>>

    /**
     * 加盟店员工列表
     */
    @GET(NetApiUrl.GET_CHAIN_STAFF_LIST)
    fun getChainStaffList(): Observable<BaseHttpEntity<List<ChainStaff>>>
}
