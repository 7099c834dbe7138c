/*
 * Singleton that builds the CommonApi service from the base URL and forwards calls to it. For
 * image upload it turns a file into a multipart part.
 */
package com.snail.link.api

import com.snail.link.entity.ImageUploadResultBean
import com.snail.net.core.BaseCoroutinesNet
import com.snail.net.entity.BaseEntity

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody

object CommonNet : BaseCoroutinesNet() {

    private var mService: CommonApi = getService(CommonApi::class.java, mBaseUrl)
    val api: CommonApi
        get() {
            return mService
        }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
    }

    /**
     * Rebuilds the service after the base reset, so later calls use the current mBaseUrl. Callers
     * reading api then get the new instance.
     */
    override fun reset() {
        super.reset()
        mService = getService(CommonApi::class.java, mBaseUrl)
    }


    suspend fun getServiceTime(): BaseEntity<Long> = mService.getServiceTime()


    /**
     * 上传图片
     * @param file File
     * @return BaseEntity<ImageUploadResultBean>
     */
    suspend fun uploadImage (file: File): BaseEntity<ImageUploadResultBean> {
        // Labelled image/jpeg whatever the file's real format. The server receives it under form
        // field "file" with the file's own name.
        val fileBody = RequestBody.create("image/jpeg".toMediaTypeOrNull(), file)
        val body = MultipartBody.Part.createFormData("file", file.name, fileBody)
        return mService.uploadImage(body)
    }

}
