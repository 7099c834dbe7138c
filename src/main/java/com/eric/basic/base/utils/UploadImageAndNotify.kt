/*
 * Uploads one image on the IO dispatcher, then hands the result, the index and the shared lists to
 * onImageUploaded on the main thread, so UI work happens there.
 */
package com.eric.basic.base.utils

import com.snail.link.entity.Credentials
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun uploadImageAndNotify(
    file: File,
    compressPath: List<String>,
    util: PictureSelectorUtil,
    select: List<File>,
    index: Int,
    token: Credentials
) {
    val request = withContext(Dispatchers.IO) {
        uploadImageRequest(file,false,true,true)
    }
    withContext(Dispatchers.Main) {
        onImageUploaded(request, compressPath, util, select, index, token)
    }
}
