/*
 * Declares the shared Retrofit endpoints as suspend calls: server time, storage credentials and
 * image upload, each reply wrapped in BaseEntity. Paths come from CommonUrl and are resolved
 * against the base URL the service is built with.
 */
package com.snail.link.api

import com.snail.link.entity.ImageUploadResultBean
import com.snail.link.entity.StsEntity
import com.snail.net.entity.BaseEntity

import okhttp3.MultipartBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface CommonApi {

    /**
     * 获取服务器时间s
     */
    @GET(CommonUrl.SERVICE_TIME)
    suspend fun getServiceTime(): BaseEntity<Long>


    /**
     * 获取阿里云存储sts
     */
    @GET(CommonUrl.GET_OSS_STS)
    suspend fun getOssSts(): BaseEntity<StsEntity>


    /**
     * 上传图片接口
     * @param body MultipartBody.Part
     */
    @Multipart
    @POST(CommonUrl.UPLOAD_IMAGE)
    suspend fun uploadImage(@Part body: MultipartBody.Part): BaseEntity<ImageUploadResultBean>

}
