/*
 * Reports a failed video upload by dismissing any progress dialog and showing a toast.
 */
package com.eric.basic.base.utils

import com.snail.common.base.BaseApplication

internal fun PictureSelectorUtil.onVideoUploadFailed() {
    mProcessDialog?.run {
        setMessage("视频上传失败")
        dismiss()
    }
    ToastUtils.showToast(BaseApplication.getApplication(), "视频上传失败")
}
