/*
 * Receives the outcome of an OSS upload and forwards it to an UploadImageCallBack, switching to
 * Dispatchers.Main before calling it. On success the callback gets OSS_HEAD followed by the object
 * key. On failure it gets an empty string, so receivers must treat "" as failure.
 */
package com.eric.basic.base.utils

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 阿里云OSS图片上传回调
 */
class UploadImageOssCallback(
    private val callBack: PictureSelectorUtil.UploadImageCallBack
) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
        GlobalScope.launch(Dispatchers.Main) {
            val imageUrl: String = PictureSelectorUtil.OSS_HEAD + request.objectKey
            callBack.uploadImage(imageUrl)
        }
    }

    override fun onFailure(
        request: PutObjectRequest,
        clientException: ClientException,
        serviceException: ServiceException,
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            // Both exceptions are discarded. The empty string is the only failure signal the
            // callback receives.
            callBack.uploadImage("")
        }
    }

}
