/*
 * Reports a finished video upload in the progress dialog and a toast, then requests thumbnails for
 * the uploaded file's URL, passing the local video path and credentials along.
 */
package com.eric.basic.base.utils

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.snail.common.base.BaseApplication
import com.snail.link.entity.Credentials

internal fun PictureSelectorUtil.onVideoUploadSucceeded(
    request: PutObjectRequest,
    videoPath: String,
    token: Credentials
) {
    mProcessDialog?.setMessage("视频上传完成")
    ToastUtils.showToast(BaseApplication.getApplication(), "视频上传完成")
    // The file URL is OSS_HEAD plus the OSS object key.
    getThumbnails(PictureSelectorUtil.OSS_HEAD + request.objectKey, videoPath, token)
}
