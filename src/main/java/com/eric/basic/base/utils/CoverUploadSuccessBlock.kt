/*
 * Handles a successful cover upload: it closes the selector's progress dialog if present and shows
 * a completion toast. It then passes the video URL, the video path and the built cover URL to the
 * selector's callback.
 */
package com.eric.basic.base.utils

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.snail.common.base.BaseApplication
import com.snail.common.weight.LoadingDialog

/**
 * 封面上传成功
 */
class CoverUploadSuccessBlock(
    private val util: PictureSelectorUtil,
    private val request: PutObjectRequest,
    private val videoUrl: String,
    private val videoPath: String
) {
    /**
     * The toast shows even when there is no dialog, and nothing is called back when mCallBack is
     * null.
     */
    operator fun invoke() {
        val dialog: LoadingDialog? = util.mProcessDialog
        if (dialog != null) {
            dialog.setMessage("封面上传完成")
            dialog.dismiss()
        }
        ToastUtils.showToast(BaseApplication.getApplication(), "封面上传完成")
        // The cover URL is OSS_HEAD followed by the OSS object key.
        val coverUrl = PictureSelectorUtil.OSS_HEAD + request.objectKey
        //回调
        util.mCallBack?.selectionVideo(videoUrl, videoPath, coverUrl)
    }

}
