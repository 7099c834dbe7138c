/*
 * Turns Staff entities into JSON bodies for creating and editing store staff. The remaining staff
 * calls are thin wrappers: delete, store admin, store move, detail lookup and the store list. Each
 * method builds its body afresh and returns the ApiHelper observable. Nothing is cached, and no
 * method relies on another having run first. The create and modify bodies share most keys, so a
 * change to one payload usually has to be mirrored in the other.
 */
package com.snail.stargazing.mvp.model

import com.eric.basic.base.data.http.BaseHttpEntity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.Staff
import com.snail.stargazing.mvp.model.http.ApiHelper
import com.snail.stargazing.mvp.model.http.ApiHelper.JSON

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 *
 * 员工管理model
 *
 **/
class AddStaffModel {
    /**
     * Flattens the staff, its optional nested user, the commission settings and the per-store
     * flags into one JSON object for the add endpoint.
     */
    fun addNewStaff(staff: Staff): Observable<BaseHttpEntity<Any>>{
        val addStaffJsonObject = JsonObject().apply {
            // When user is null, the name, phone and sex keys are left out entirely.
            staff.user?.let {
                addProperty("name", it.truename)
                addProperty("phone", it.phone)
                addProperty("sex", it.sex)
            }
            addProperty("store_id", staff.store_id)
            addProperty("powers", staff.powers)
            addProperty("ableOrder", staff.able_order)
            addProperty("title", staff.title)
            addProperty("basic_salary", staff.basic_salary)
            addProperty("entry_time", staff.entry_time)
            addProperty("commission_type", staff.commission_type)
            addProperty("once_card_percentage", staff.once_card_percentage)
            addProperty("balance_percentage", staff.balance_percentage)
            // commission_type selects the commission shape. A value of 1 sends flat product and
            // server percentages. A value of 2 sends a per-category array. Any other value sends
            // neither, leaving only the card and balance percentages written above.
            when(staff.commission_type){
                1->{
                    addProperty("product_percentage", staff.product_percentage)
                    addProperty("server_percentage", staff.server_percentage)
                }
                2->{
                    val categoryCommission = JsonArray()
                    staff.category_commission?.let {
                        for (commissionEntity in it){
                            categoryCommission.add(JsonObject().apply {
                                addProperty("category_id",commissionEntity.category_id)
                                addProperty("percentage", commissionEntity.percentage)
                            })
                        }
                    }
                    // The array is added after the let block, so a null category_commission still
                    // yields an empty category_commission array rather than a missing key.
                    add("category_commission", categoryCommission)
                }
            }
            // Each store entry has its null id and flags replaced by 0, so every entry carries all
            // four keys. A null user_stores gives an empty array.
            val stores = JsonArray()
            staff.user_stores?.let {
                for (store in it){
                    stores.add(JsonObject().apply {
                        addProperty("store_id", store.store_id ?: 0)
                        addProperty("is_sell", store.is_sell ?: 0)
                        addProperty("is_load", store.is_load ?: 0)
                        addProperty("is_task", store.is_task ?: 0)
                    })
                }
            }
            add("user_stores", stores)
            addProperty("set_version", 1)
            // is_set_user_stores is sent only when at least one store entry exists. With an empty
            // list the key is absent, not 0.
            if (stores.size() > 0){
                addProperty("is_set_user_stores", 1)
            }
        }
        val json = addStaffJsonObject.toString()
        val body = RequestBody.create(JSON, json)
        return ApiHelper.api().addNewStaff(body)
    }

    /**
     * Builds the same body as addNewStaff with three differences: the name goes under true_name,
     * user_id is added, and set_version is not sent. The commission and user_stores rules are
     * unchanged.
     */
    fun modifyStaff(staff: Staff): Observable<BaseHttpEntity<Any>>{
        val addStaffJsonObject = JsonObject().apply {
            staff.user?.let {
                addProperty("true_name", it.truename)
                addProperty("phone", it.phone)
                addProperty("sex", it.sex)
            }
            addProperty("store_id", staff.store_id)
            addProperty("user_id", staff.user_id)
            addProperty("powers", staff.powers)
            addProperty("ableOrder", staff.able_order)
            addProperty("title", staff.title)
            addProperty("basic_salary", staff.basic_salary)
            addProperty("entry_time", staff.entry_time)
            addProperty("commission_type", staff.commission_type)
            addProperty("once_card_percentage", staff.once_card_percentage)
            addProperty("balance_percentage", staff.balance_percentage)
            when(staff.commission_type){
                1->{
                    addProperty("product_percentage", staff.product_percentage)
                    addProperty("server_percentage", staff.server_percentage)
                }
                2->{
                    val categoryCommission = JsonArray()
                    staff.category_commission?.let {
                        for (commissionEntity in it){
                            categoryCommission.add(JsonObject().apply {
                                addProperty("category_id",commissionEntity.category_id)
                                addProperty("percentage", commissionEntity.percentage)
                            })
                        }
                    }
                    add("category_commission", categoryCommission)
                }
            }
            val stores = JsonArray()
            staff.user_stores?.let {
                for (store in it){
                    stores.add(JsonObject().apply {
                        addProperty("store_id", store.store_id ?: 0)
                        addProperty("is_sell", store.is_sell ?: 0)
                        addProperty("is_load", store.is_load ?: 0)
                        addProperty("is_task", store.is_task ?: 0)
                    })
                }
            }
            add("user_stores", stores)
            if (stores.size() > 0){
                addProperty("is_set_user_stores", 1)
            }
        }
        val json = addStaffJsonObject.toString()
        val body = RequestBody.create(JSON, json)
        return ApiHelper.api().modifyStaff(body)
    }


    /**
     * deleteStaff, setAsStoreAdmin and chageStore each send the same user_id/store_id pair and
     * differ only in the endpoint they call.
     */
    fun deleteStaff(userId:Int, storeId:Int): Observable<BaseHttpEntity<Any>>{
        val jsonObject = JsonObject().apply {
            addProperty("user_id", userId)
            addProperty("store_id", storeId)
        }
        val json = jsonObject.toString()
        val body = RequestBody.create(JSON, json)
        return ApiHelper.api().deleteStaff(body)

    }

    fun setAsStoreAdmin(userId:Int, storeId:Int): Observable<BaseHttpEntity<Any>>{
        val jsonObject = JsonObject().apply {
            addProperty("user_id", userId)
            addProperty("store_id", storeId)
        }
        val json = jsonObject.toString()
        val body = RequestBody.create(JSON, json)
        return ApiHelper.api().setStoreAdmin(body)
    }

    /**
     * Calls the same parameterless store-list endpoint as ClerkModel.getChainStores and
     * HomeModel.getChainStores.
     */
    fun getChainStores(): Observable<BaseHttpEntity<List<ChainStore>>>{
        return ApiHelper.api().getChainStores()
    }

    fun chageStore(userId: Int, storeId: Int): Observable<BaseHttpEntity<Any>>{
        val jsonObject = JsonObject().apply {
            addProperty("user_id", userId)
            addProperty("store_id", storeId)
        }
        val json = jsonObject.toString()
        val body = RequestBody.create(JSON, json)
        return ApiHelper.api().modifyStaffStore(body)
    }

    /**
     * Unlike the writes above, the detail lookup passes both ids as call arguments instead of a
     * JSON body.
     */
    fun getStaffDetail(userId: Int, storeId: Int): Observable<BaseHttpEntity<Staff>>{
       return ApiHelper.api().getStaffDetail(userId, storeId)
    }
}
