/*
 * Processes one step of a sequential multi-image upload. It records that image's result in the
 * shared list and then calls util.uploadImages with index + 1, reusing the same files, list and
 * token. The onImageUploaded function builds the block and invokes it in one call.
 */
package com.eric.basic.base.utils

import com.snail.common.base.BaseApplication
import com.snail.link.entity.Credentials
import com.snail.link.entity.ImageUploadResultBean
import com.snail.net.entity.BaseEntity

import java.io.File

/**
 * 处理单张图片的上传结果，并继续上传下一张
 */
class UploadImagesResultBlock(
    private val result: BaseEntity<ImageUploadResultBean>,
    private val list: MutableList<String>,
    private val util: PictureSelectorUtil,
    private val files: List<File>,
    private val index: Int,
    private val token: Credentials,
) {
    operator fun invoke() {
        if (result.isSuccessWithData()) {
            // A success whose url is null still adds an empty string. A failure adds nothing, so
            // list positions need not match file indexes.
            list.add(result.data?.url ?: "")
        } else {
            ToastUtils.showToast(BaseApplication.getApplication(), "图片添加失败")
        }
        //递归调用
        util.uploadImages(files, index + 1, list, token)
    }

}

/**
 * 单张图片上传完成：交给 UploadImagesResultBlock 记录结果并继续上传下一张
 */
internal fun onImageUploaded(
    result: BaseEntity<ImageUploadResultBean>,
    list: List<String>,
    util: PictureSelectorUtil,
    files: List<File>,
    index: Int,
    token: Credentials
) = UploadImagesResultBlock(result, list as MutableList<String>, util, files, index, token)()
