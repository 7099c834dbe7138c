/*
 * Declares the coroutine Retrofit endpoints for allocations, cross-store settings, city areas,
 * categories, stores and shop types. Each suspend method returns the parsed BaseEntity directly,
 * so Retrofit throws on a failed call and callers need to catch it. ApiHelper.apiNew() returns the
 * instance held by NewNet.
 */
package com.snail.stargazing.mvp.model.http

import com.snail.net.entity.BaseEntity
import com.snail.stargazing.mvp.model.entity.AddressEntity
import com.snail.stargazing.mvp.model.entity.AllocationDetailEntity
import com.snail.stargazing.mvp.model.entity.AllocationHomeEntity
import com.snail.stargazing.mvp.model.entity.AllocationHomeTotalEntity
import com.snail.stargazing.mvp.model.entity.AllocationProductListEntity
import com.snail.stargazing.mvp.model.entity.Category
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.CrossStoreMemberEntity
import com.snail.stargazing.mvp.model.entity.InventoryStoreProductList
import com.snail.stargazing.mvp.model.entity.ShopTypeEntity

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Without this annotation, Kotlin would expose Map<String, Any> to Java as Map<String, ? extends
 * Object>, and Retrofit rejects wildcard parameter types.
 */
@JvmSuppressWildcards
interface NewApi {

    /**
     * The response nests three levels of AddressEntity lists, with the innermost star-projected,
     * and the whole list may be null.
     */
    @GET(NetApiUrl.GET_CITY_AREA)
    suspend fun getCityArea(@QueryMap args: @JvmSuppressWildcards Map<String, Any>): BaseEntity<MutableList<AddressEntity<MutableList<AddressEntity<MutableList<AddressEntity<*>>>>>>?>


    @POST(NetApiUrl.ADD_ALLOCATION_PRODUCT)
    suspend fun addAllocationProduct(@Body body: RequestBody): BaseEntity<Any>

    @POST(NetApiUrl.EDIT_ALLOCATION_PRODUCT)
    suspend fun editAllocationProduct(@Body body: RequestBody): BaseEntity<Any>

    /**
     * Unlike the other POSTs here, this one parses its data as a String.
     */
    @POST(NetApiUrl.SAVE_ALLOCATION)
    suspend fun saveAllocation(@Body body: RequestBody): BaseEntity<String>

    @POST(NetApiUrl.REMOVE_ALLOCATION_PRODUCT)
    suspend fun removeAllocationProduct(@Body body: RequestBody): BaseEntity<Any>

    @POST(NetApiUrl.COMPLETE_ALLOCATION)
    suspend fun completeAllocation(@Body body: RequestBody): BaseEntity<Any>

    /**
     * These entries are sent as query parameters on a GET.
     */
    @GET(NetApiUrl.GET_ALLOCATION_PRODUCT_LIST)
    suspend fun getAllocationProductList(@QueryMap params: Map<String, Any>): BaseEntity<AllocationProductListEntity>

    @GET(NetApiUrl.GET_ALLOCATION_LIST)
    suspend fun getAllocationList(@QueryMap params: Map<String, Any>): BaseEntity<AllocationHomeEntity>

    @GET(NetApiUrl.GET_ALLOCATION_TOTAL)
    suspend fun getAllocationTotal(@QueryMap params: Map<String, Any>): BaseEntity<AllocationHomeTotalEntity>

    /**
     * Takes a HashMap rather than a Map, so callers must pass that concrete type.
     */
    @GET(NetApiUrl.GET_CROSS_STORE_SETTING)
    suspend fun getCrossStoreSetting(@QueryMap params: HashMap<String, Any>): BaseEntity<List<CrossStoreMemberEntity>>

    /**
     * The caller builds the body for both set and delete, and getCrossStoreSetting above reads the
     * settings back as a list.
     */
    @POST(NetApiUrl.SET_CROSS_STORE)
    suspend fun setCrossStoreSetting(@Body body: RequestBody): BaseEntity<Any>


    @POST(NetApiUrl.DEL_CROSS_STORE)
    suspend fun delCrossStoreSetting(@Body body: RequestBody): BaseEntity<Any>

    //获取季节(季节分类)
    @GET(NetApiUrl.GET_PRODUCT_CATEGORY_LIST)
    suspend fun getCategoryList(@QueryMap map: Map<String, Any>): BaseEntity<List<Category>>

    @GET(NetApiUrl.GET_ALLOCATION_DETAIL)
    suspend fun getAllocationDetail(@QueryMap params: Map<String, Any>): BaseEntity<AllocationDetailEntity>

    //加盟店列表
    @GET(NetApiUrl.STORE_LIST)
    suspend fun getChainStores(): BaseEntity<List<ChainStore>>

    //获取店铺类型
    @GET(NetApiUrl.GET_SHOP_TYPE)
    suspend fun getShopType(): BaseEntity<List<ShopTypeEntity>>

    //获取某个门店的产品列表
    @GET(NetApiUrl.GET_ALLOCATION_STORE_PRODUCT_LIST)
    suspend fun getStoreProductList(@QueryMap params: Map<String, Any>): BaseEntity<InventoryStoreProductList>

}
