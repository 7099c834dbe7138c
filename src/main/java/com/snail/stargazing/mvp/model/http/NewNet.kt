/*
 * Builds request parameters and forwards them to the NewApi service for chain-store membership
 * settings, city and area lookup, warehouse transfer (allocation) orders, and store product and
 * category lists. Each suspend function puts its arguments into either a query map (buildMap) or a
 * JSON body (buildJsonBody), asserts the built value is non-null with !!, and returns the matching
 * mService call's BaseEntity unchanged. mService is shared state: it is created from mBaseUrl at
 * object init and replaced in reset, so calls made after reset go through the new instance.
 */
package com.snail.stargazing.mvp.model.http

import com.google.gson.JsonArray
import com.snail.common.utils.RequestUtil
import com.snail.net.core.BaseCoroutinesNet
import com.snail.net.entity.BaseEntity
import com.snail.stargazing.app.ConstantData
import com.snail.stargazing.mvp.model.entity.AddressEntity
import com.snail.stargazing.mvp.model.entity.AllocationDetailEntity
import com.snail.stargazing.mvp.model.entity.AllocationHomeEntity
import com.snail.stargazing.mvp.model.entity.AllocationHomeTotalEntity
import com.snail.stargazing.mvp.model.entity.AllocationProductListEntity
import com.snail.stargazing.mvp.model.entity.Category
import com.snail.stargazing.mvp.model.entity.CrossStoreMemberEntity
import com.snail.stargazing.mvp.model.entity.InventoryStoreProductList
import okhttp3.OkHttpClient

object NewNet: BaseCoroutinesNet() {

    /**
     * Built once when the object is first initialised, using whatever mBaseUrl holds at that
     * moment.
     */
    private var mService = getService(NewApi::class.java, mBaseUrl)

    override fun reset() {
        super.reset()
        // Rebuilt after super.reset() so the new service is created from mBaseUrl as it stands
        // once the base reset has run.
        mService = getService(NewApi::class.java, mBaseUrl)
    }

    /**
     * The getter reads mService on every access, but a caller that stored the returned value keeps
     * the earlier instance after reset.
     */
    val api get() = mService

    //多店连锁会员卡
    suspend fun getCrossStoreSetting(): BaseEntity<List<CrossStoreMemberEntity>> =
        RequestUtil.map().apply {
            // The type is fixed at 1, the same value setCrossStoreSetting sends, so reads and
            // writes use one setting type.
            add("type", 1)
        }.buildMap()!!.run {
            mService.getCrossStoreSetting(this)
        }

    //设置连锁门店
    suspend fun setCrossStoreSetting(group_id: String? = "", store_ids: List<Int>): BaseEntity<Any> =
        RequestUtil.json().apply {
            add("group_id", group_id)
            // Each id becomes one element of a JSON array. An empty list still sends the key, with
            // [] as its value.
            add("store_ids", JsonArray().apply { store_ids.forEach { add(it) } })
            add("type", 1)
        }.buildJsonBody()!!.run {
            mService.setCrossStoreSetting(this)
        }

    //删除连锁
    suspend fun delCrossStoreSetting(group_id: String = ""): BaseEntity<Any> =
        RequestUtil.json().apply {
            add("group_id", group_id)
        }.buildJsonBody()!!.run {
            mService.delCrossStoreSetting(this)
        }

    //获取城市列表
    suspend fun getCityArea(pid: Int? = null): BaseEntity<MutableList<AddressEntity<MutableList<AddressEntity<MutableList<AddressEntity<*>>>>>>?> =
        RequestUtil.map().apply {
            // A null pid leaves the key out, so the request carries no pid field at all rather
            // than a placeholder.
            pid?.let { add("pid", it) }
        }.buildMap()!!.run {
            mService.getCityArea(this)
        }

    //获取调拨单列表
    suspend fun getAllocationList(
        from_warehouse_id: Int = 0,
        to_warehouse_id: Int = 0,
        begin_time: Long = 0,
        end_time: Long = 0,
        page: Int = 1
    ): BaseEntity<AllocationHomeEntity> =
        RequestUtil.map().apply {
            // All five fields are sent even at their defaults (0 and page 1). This differs from
            // the nullable filters elsewhere in this object, which are dropped when null.
            add("from_warehouse_id", from_warehouse_id)
            add("to_warehouse_id", to_warehouse_id)
            add("begin_time", begin_time)
            add("end_time", end_time)
            add("page", page)
        }.buildMap()!!.run {
            mService.getAllocationList(this)
        }

    //获取调拨单列表统计数据
    suspend fun getAllocationTotal(
        from_warehouse_id: Int = 0,
        to_warehouse_id: Int = 0,
        begin_time: Long = 0,
        end_time: Long = 0,
        page: Int = 1
    ): BaseEntity<AllocationHomeTotalEntity> =
        RequestUtil.map().apply {
            add("from_warehouse_id", from_warehouse_id)
            add("to_warehouse_id", to_warehouse_id)
            add("begin_time", begin_time)
            add("end_time", end_time)
            add("page", page)
        }.buildMap()!!.run {
            mService.getAllocationTotal(this)
        }

    //获取调拨单详情列表统计数据
    suspend fun getAllocationDetailTotal(order_code: String = ""): BaseEntity<AllocationHomeTotalEntity> =
        RequestUtil.map().apply {
            // Only order_code is sent, to the same service call that getAllocationTotal uses. The
            // warehouse, time and page fields are absent here.
            add("order_code", order_code)
        }.buildMap()!!.run {
            mService.getAllocationTotal(this)
        }

    //新建调拨单
    suspend fun saveAllocation(
        from_warehouse_id: Int = 0,
        to_warehouse_id: Int = 0,
        name: String = "",
        mark: String = ""
    ): BaseEntity<String> =
        RequestUtil.json().apply {
            // SHOP_ID!!.toInt() throws NullPointerException if SHOP_ID is null and
            // NumberFormatException if it is not a decimal integer. Either error stops the request
            // before the service is called.
            add("shop_id", ConstantData.SHOP_ID!!.toInt())
            add("opt_user_id", ConstantData.SNAIL_USER_ID)
            add("name", name)
            add("from_warehouse_id", from_warehouse_id)
            add("to_warehouse_id", to_warehouse_id)
            add("mark", mark)
        }.buildJsonBody()!!.run {
            mService.saveAllocation(this)
        }

    /**
     * Looks up a single order by order_code. An empty string is sent as-is when no code is given.
     */
    suspend fun getAllocationDetail(
        order_code: String = "",
    ): BaseEntity<AllocationDetailEntity> =
        RequestUtil.map().apply {
            add("order_code", order_code)
        }.buildMap()!!.run {
            mService.getAllocationDetail(this)
        }


    suspend fun getAllocationProductList(
        order_code: String = "",
        page: Int = 1,
        keywords: String = ""
    ): BaseEntity<AllocationProductListEntity> =
        RequestUtil.map().apply {
            // The search text goes under "keywords" and is always sent, defaulting to "".
            add("order_code", order_code)
            add("page", page)
            add("keywords", keywords)
        }.buildMap()!!.run {
            mService.getAllocationProductList(this)
        }

    suspend fun addAllocationProduct(
        order_code: String = "",
        product_ids: List<Int>? = null,
        category_ids: List<Int>? = null,
    ): BaseEntity<Any> =
        RequestUtil.json().apply {
            add("order_code", order_code)
            // A null list omits the key, but an empty list sends []. For example, product_ids =
            // null with category_ids = [3] sends only order_code and category_ids.
            product_ids?.let { ids -> add("product_ids", JsonArray().apply { ids.forEach { add(it) } }) }
            category_ids?.let { ids -> add("category_ids", JsonArray().apply { ids.forEach { add(it) } }) }
        }.buildJsonBody()!!.run {
            mService.addAllocationProduct(this)
        }

    /**
     * id and number have no defaults, so the caller must supply both for every edit.
     */
    suspend fun editAllocationProduct(
        order_code: String = "",
        id: Int,
        number: Int
    ): BaseEntity<Any> =
        RequestUtil.json().apply {
            add("order_code", order_code)
            add("id", id)
            add("number", number)
        }.buildJsonBody()!!.run {
            mService.editAllocationProduct(this)
        }

    suspend fun removeAllocationProduct(
        order_code: String = "",
        product_ids: List<Int>?
    ): BaseEntity<Any> =
        RequestUtil.json().apply {
            add("order_code", order_code)
            // Unlike addAllocationProduct, product_ids has no default, so callers must pass a list
            // or null explicitly.
            product_ids?.let { ids -> add("product_ids", JsonArray().apply { ids.forEach { add(it) } }) }
        }.buildJsonBody()!!.run {
            mService.removeAllocationProduct(this)
        }

    /**
     * Sends only order_code, in a JSON body.
     */
    suspend fun completeAllocation(order_code: String = ""): BaseEntity<Any> =
        RequestUtil.json().apply {
            add("order_code", order_code)
        }.buildJsonBody()!!.run {
            mService.completeAllocation(this)
        }

    suspend fun getInventoryProductList(
        store_id: Int?,
        category_id: Int?,
        keywords: String?,
        page: Int = 1,
        is_off: Int = 0,
        is_server: Int = 0
    ): BaseEntity<InventoryStoreProductList> =
        RequestUtil.map().apply {
            add("page", page)
            store_id?.let { add("store_id", it) }
            category_id?.let { add("category_id", it) }
            // The key here is "key_words", not "keywords". It is added without a null check, so
            // what happens with a null value depends on RequestUtil.
            add("key_words", keywords)
            add("is_off", is_off)
            add("is_server", is_server)
        }.buildMap()!!.run {
            // The request goes to getStoreProductList, even though this function is named
            // getInventoryProductList.
            mService.getStoreProductList(this)
        }

    suspend fun getCategoryList(
        store_id: Int? = null
    ): BaseEntity<List<Category>> =
        RequestUtil.map().apply {
            // A null store_id sends an empty parameter map.
            store_id?.let { add("store_id", it) }
        }.buildMap()!!.run {
            mService.getCategoryList(this)
        }

    /**
     * This empty override leaves the OkHttp builder exactly as the base class hands it over.
     */
    override fun handleBuilder(builder: OkHttpClient.Builder) {}
}
