/*
 * Continues an image upload once the STS reply arrives. If the result is successful with data, its
 * Credentials and the file go to util.uploadImage. Any other result reports an empty URL to the
 * callback.
 */
package com.eric.basic.base.utils

import com.snail.link.entity.Credentials
import com.snail.link.entity.StsEntity
import com.snail.net.entity.BaseEntity

import java.io.File

/**
 * 根据获取到的sts结果上传图片
 */
class UploadImageResultBlock(
    private val result: BaseEntity<StsEntity>,
    private val util: PictureSelectorUtil,
    private val file: File,
    private val callBack: PictureSelectorUtil.UploadImageCallBack,
) {
    operator fun invoke() {
        if (result.isSuccessWithData()) {
            val credentials: Credentials = result.data!!.Credentials!!
            util.uploadImage(file, credentials, callBack)
        } else {
            callBack.uploadImage("")
        }
    }

}
