/*
 * Serializes ChainStore fields into JSON to create or edit a store, fetches one store by id, and
 * uploads an image file as a multipart part. Create and edit post to the same endpoint with nearly
 * identical bodies. Every method returns the API observable directly, so callers subscribe and
 * handle errors.
 */
package com.snail.stargazing.mvp.model

import com.eric.basic.base.data.http.BaseHttpEntity
import com.google.gson.JsonObject
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.UploadImageEntity
import com.snail.stargazing.mvp.model.http.ApiHelper
import com.snail.stargazing.mvp.model.http.ApiHelper.JSON

import io.reactivex.Observable

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AddStoreModel {

    /**
     * Shares createOrModifyStore with modifyStoreInfo; this body has no store_id.
     */
    fun createNewStore(chainStore : ChainStore): Observable<BaseHttpEntity<Any>>{
        val addStoreJsonObject = JsonObject().apply {
            addProperty("store_name", chainStore.store_name)
            addProperty("store_logo", chainStore.store_logo)
            addProperty("store_phone", chainStore.store_phone)
            addProperty("store_weixin", chainStore.store_weixin)
            addProperty("store_province", chainStore.store_province)
            addProperty("store_area", chainStore.store_area)
            addProperty("store_district", chainStore.store_district)
            addProperty("store_city", chainStore.store_city)
            addProperty("store_address", chainStore.store_address)
            addProperty("type", chainStore.type)
            // type_other is sent only when type equals 4. A null type makes the comparison false,
            // so the key is omitted.
            if (chainStore.type == 4) addProperty("type_other", chainStore.type_other)
        }
        val json = addStoreJsonObject.toString()
        val body = RequestBody.create(JSON, json)
        return ApiHelper.api().createOrModifyStore(body)

    }

    /**
     * Carries store_id in addition to every key that createNewStore sends.
     */
    fun modifyStoreInfo(chainStore: ChainStore): Observable<BaseHttpEntity<Any>>{
        val addStoreJsonObject = JsonObject().apply {
            addProperty("store_id", chainStore.store_id)
            addProperty("store_name", chainStore.store_name)
            addProperty("store_logo", chainStore.store_logo)
            addProperty("store_phone", chainStore.store_phone)
            addProperty("store_weixin", chainStore.store_weixin)
            addProperty("store_province", chainStore.store_province)
            addProperty("store_area", chainStore.store_area)
            addProperty("store_district", chainStore.store_district)
            addProperty("store_city", chainStore.store_city)
            addProperty("store_address", chainStore.store_address)
            addProperty("type", chainStore.type)
            // Applies the same type-4 rule as createNewStore through a null check; a null type
            // skips type_other.
            chainStore.type?.let {
                if (it == 4)
                    addProperty("type_other", chainStore.type_other)
            }
        }
        val json = addStoreJsonObject.toString()
        val body = RequestBody.create(JSON, json)
        return ApiHelper.api().createOrModifyStore(body)
    }

    fun getStoreInfo(storeId: Int): Observable<BaseHttpEntity<ChainStore>>{
        return ApiHelper.api().getStoreInfo(storeId)
    }

    fun uploadImage(file: File):Observable<BaseHttpEntity<UploadImageEntity>>{
        // Sends the whole file as the form field named file, using the file's own name as the part
        // filename and multipart/form-data as the content type.
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val filePart = MultipartBody.Part.createFormData("file", file.name, requestFile)
        return ApiHelper.api().uploadImage(filePart)
    }

}
