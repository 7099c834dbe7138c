/*
 * Acts on the fetched credentials: on success with data it uploads the compressed file to OSS;
 * otherwise it shows a failure toast and closes the progress dialog.
 */
package com.eric.basic.base.utils

import com.snail.common.base.BaseApplication
import com.snail.link.entity.StsEntity
import com.snail.net.entity.BaseEntity

internal fun PictureSelectorUtil.onOssStsResult(
    result: BaseEntity<StsEntity>,
    compressPath: String
) {
    if (result.isSuccessWithData()) {
        val token = result.data!!.Credentials!!
        uploadToOss(compressPath, token)
    } else {
        ToastUtils.showToast(BaseApplication.getApplication(), "视频上传失败")
        mProcessDialog?.dismiss()
    }
}
