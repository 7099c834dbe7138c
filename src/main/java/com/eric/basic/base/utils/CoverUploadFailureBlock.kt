/*
 * Handles a failed cover upload: it shows the failure message on the selector's progress dialog
 * and dismisses it if the dialog exists, then always shows a failure toast.
 */
package com.eric.basic.base.utils

import com.snail.common.base.BaseApplication
import com.snail.common.weight.LoadingDialog

/**
 * 封面上传失败
 */
class CoverUploadFailureBlock(
    private val util: PictureSelectorUtil
) {
    operator fun invoke() {
        val dialog: LoadingDialog? = util.mProcessDialog
        if (dialog != null) {
            dialog.setMessage("封面上传失败")
            dialog.dismiss()
        }
        ToastUtils.showToast(BaseApplication.getApplication(), "封面上传失败")
    }

}
