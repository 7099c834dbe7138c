/*
 * Lets a screen pick images or videos with PictureSelector, then either hands back local file
 * paths or uploads the files to OSS and hands back their URLs through a CallBack. A choose method
 * resets the upload flag, prepares a progress dialog for the given context and usually shows a
 * list of sources; the chosen selector reports to onResult, which sends a video to uploadVideo and
 * images to onPictureResult. Both upload paths fetch STS credentials on the IO dispatcher and
 * continue on Main, where images go up one at a time through uploadImages. The flag, dialog and
 * callbacks live in one shared instance, so the latest call decides them.
 */
package com.eric.basic.base.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.eric.basic.base.GlideEngine
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.tools.SdkVersionUtils
import com.snail.common.base.BaseApplication
import com.snail.common.utils.ArrayUtil
import com.snail.common.weight.LoadingDialog
import com.snail.link.entity.Credentials
import com.snail.net.entity.BaseEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Only Single can build it, and it passes itself to every forResult call, so each selector
 * launched here reports back through onResult and onCancel below.
 */
class PictureSelectorUtil private constructor() : OnResultCallbackListener<LocalMedia> {

    /**
     * Read by onPictureResult and uploadVideo to choose between uploading and returning local
     * paths; every choose method and uploadVideoToOss set it to true, and openAlbum sets it to
     * false.
     */
    private var mIsNeedUpload = true
    /**
     * Reused across calls while the context matches; it is only shown once an upload actually
     * starts.
     */
    internal var mProcessDialog: LoadingDialog? = null
    /**
     * Stays set after a result is delivered, so a later selection that never calls result() still
     * reports to the previous callback.
     */
    internal var mCallBack: CallBack? = null
    /**
     * Consulted only by the delete item of chooseImageWithDel.
     */
    private var mMoreBtnCallBack: MoreBtnCallBack? = null

    /**
     * Kotlin objects initialise on first access, so the shared instance is built the first time
     * getInstance runs.
     */
    object Single {
        val INSTANCE = PictureSelectorUtil()
    }

    /**
     * Each choose method sets the flag back to true itself, so this only takes effect if it is
     * called after the choose call and before the selection comes back.
     */
    fun isNeedUpload(isNeed: Boolean): PictureSelectorUtil {
        mIsNeedUpload = isNeed
        return this
    }

    fun moreBtnCallBack(callBack: MoreBtnCallBack): PictureSelectorUtil {
        mMoreBtnCallBack = callBack
        return this
    }

    /**
     * Returns Unit, so it ends a chain such as getInstance().chooseSingleImage(ctx).result(cb);
     * the selection comes back later through onResult, which then reads the callback stored here.
     */
    fun result(callBack: CallBack) {
        mCallBack = callBack
    }


    /**
     * Keeps the current dialog when it was built for the same context; otherwise it builds a new
     * "uploading" dialog. Touching outside cannot close it, so it stays up until an upload step
     * dismisses it.
     */
    private fun createProgressDialog(activity: Context) {
        mProcessDialog?.apply {
            if (mProcessDialog?.context == activity) {
                return
            }
        }
        mProcessDialog = LoadingDialog(activity, "上传中...")
        mProcessDialog!!.setCanceledOnTouchOutside(false)
    }


    /**
     * Any other context, such as the application context, yields null, and the getXSelector
     * methods then return null, so the choose methods open nothing.
     */
    private fun createSelector(context: Context): PictureSelector? {
        if (context is Activity) {
            return PictureSelector.create(context)
        } else if ((context as Any) is Fragment) {
            return PictureSelector.create(context as Any as Fragment)
        }
        return null
    }


    /**
     * Gallery limited to images, with Glide loading the previews; callers add the selection mode
     * and any limits before forResult.
     */
    fun getImageSelector(context: Context): PictureSelectionModel? {
        return createSelector(context)?.let {
            it.openGallery(PictureMimeType.ofImage())?.imageEngine(GlideEngine.createGlideEngine())
        }
    }

    /**
     * Same setup as the gallery, but it opens the camera to take a photo.
     */
    fun getCameraSelector(context: Context): PictureSelectionModel? {
        return createSelector(context)?.let {
            it.openCamera(PictureMimeType.ofImage())?.imageEngine(GlideEngine.createGlideEngine())
        }
    }

    /**
     * Gallery limited to videos; a video picked here reaches the video branch of onResult.
     */
    fun getVideoSelector(context: Context): PictureSelectionModel? {
        return createSelector(context)?.let {
            it.openGallery(PictureMimeType.ofVideo())?.imageEngine(GlideEngine.createGlideEngine())
        }
    }

    /**
     *选择图片  单选
     */
    @JvmOverloads
    fun chooseSingleImage(context: Context, isCompress: Boolean = true, isCrop: Boolean = false, aspect_ratio_x: Int = 1, aspect_ratio_y: Int = 1): PictureSelectorUtil {
        mIsNeedUpload = true
        // Built before the list dialog appears, so the progress dialog belongs to this context by
        // the time a result comes back.
        createProgressDialog(context)
        // Item 0 opens the album and item 1 the camera; closing the list without choosing opens no
        // selector.
        MaterialDialog(context).listItems(items = arrayListOf("相册", "拍照")) { _, index, _ ->
            when (index) {
                0 -> {
                    getImageSelector(context)?.apply {
                        selectionMode(PictureConfig.SINGLE)
                        isEnableCrop(isCrop)
                        withAspectRatio(aspect_ratio_x, aspect_ratio_y)
                        isCompress(isCompress)
                        forResult(this@PictureSelectorUtil)
                    }
                }
                1 -> {
                    // The camera branch sets no selection mode, unlike the album branch.
                    getCameraSelector(context)?.apply {
                        isEnableCrop(isCrop)
                        withAspectRatio(aspect_ratio_x, aspect_ratio_y)
                        isCompress(isCompress)
                        forResult(this@PictureSelectorUtil)
                    }
                }
            }
        }.show()
        return this
    }

    /**
     *选择图片  多选
     */
    @JvmOverloads
    fun chooseMultiImage(context: Context, maxNum: Int = 9, isCompress: Boolean = true): PictureSelectorUtil {
        mIsNeedUpload = true
        createProgressDialog(context)
        MaterialDialog(context).listItems(items = arrayListOf("相册", "拍照")) { _, index, _ ->
            when (index) {
                0 -> {
                    getImageSelector(context)?.apply {
                        selectionMode(PictureConfig.MULTIPLE)
                        // The cap applies only to album picks; the camera branch has no count
                        // limit.
                        maxSelectNum(maxNum)
                        isCompress(isCompress)
                        forResult(this@PictureSelectorUtil)
                    }
                }
                1 -> {
                    getCameraSelector(context)?.apply {
                        isCompress(isCompress)
                        forResult(this@PictureSelectorUtil)
                    }
                }
            }
        }.show()
        return this
    }

    /**
     * 选择单个视频
     */
    @JvmOverloads
    fun chooseVideo(context: Context, videoMaxSecond: Int = 60): PictureSelectorUtil {
        mIsNeedUpload = true
        createProgressDialog(context)
        // No source list here; the video gallery opens straight away.
        getVideoSelector(context)?.apply {
            selectionMode(PictureConfig.SINGLE)
            // Maximum video length in seconds, 60 unless the caller passes another value.
            videoMaxSecond(videoMaxSecond)
            forResult(this@PictureSelectorUtil)
        }
        return this
    }

    /**
     * 选择视频或图片
     */
    @JvmOverloads
    fun chooseImageOrVideo(context: Context, maxNum: Int = 9, videoMaxSecond: Int = 600, haveImage: Boolean = false, haveVideo: Boolean = false, isCompress: Boolean = true): PictureSelectorUtil {
        // haveVideo ends the call before any list appears, while haveImage only blocks the video
        // item, so a video can never be added next to existing media but photos can be added next
        // to photos.
        if (haveVideo) {
            ToastUtils.showToast(BaseApplication.getApplication(), "只能选择视频或图片其中一种，\n选择图片请删除视频后选择！")
            return this
        }
        mIsNeedUpload = true
        createProgressDialog(context)
        MaterialDialog(context).listItems(items = arrayListOf("相册", "拍照", "视频")) { _, index, _ ->
            when (index) {
                0 -> {
                    getImageSelector(context)?.apply {
                        selectionMode(PictureConfig.MULTIPLE)
                        isCompress(isCompress)
                        maxSelectNum(maxNum)
                        forResult(this@PictureSelectorUtil)
                    }
                }
                1 -> {
                    getCameraSelector(context)?.apply {
                        isCompress(isCompress)
                        forResult(this@PictureSelectorUtil)
                    }
                }
                2 -> {
                    if (haveImage) {
                        ToastUtils.showToast(BaseApplication.getApplication(), "只能选择视频或图片其中一种，\n选择视频请删除图片后选择！")
                        // Leaves only the click handler, so no selector opens and no upload
                        // starts.
                        return@listItems
                    } else {
                        getVideoSelector(context)?.apply {
                            videoMaxSecond(videoMaxSecond)
                            forResult(this@PictureSelectorUtil)
                        }
                    }

                }
            }
        }.show()
        return this
    }

    /**
     *选择单张图片，可带删除选项
     */
    @JvmOverloads
    fun chooseImageWithDel(context: Context, showDel: Boolean = false, isCompress: Boolean = true, isCrop: Boolean = false, aspect_ratio_x: Int = 1, aspect_ratio_y: Int = 1): PictureSelectorUtil {
        mIsNeedUpload = true
        createProgressDialog(context)
        // The delete item exists only when showDel is true, so index 2 can only be reached in that
        // case.
        var list = if (showDel) mutableListOf("相册", "拍照", "删除") else mutableListOf("相册", "拍照")
        MaterialDialog(context).listItems(items = list) { _, index, _ ->
            when (index) {
                0 -> {
                    getImageSelector(context)?.apply {
                        selectionMode(PictureConfig.SINGLE)
                        isEnableCrop(isCrop)
                        withAspectRatio(aspect_ratio_x, aspect_ratio_y)
                        isCompress(isCompress)
                        forResult(this@PictureSelectorUtil)
                    }
                }
                1 -> {
                    getCameraSelector(context)?.apply {
                        isEnableCrop(isCrop)
                        withAspectRatio(aspect_ratio_x, aspect_ratio_y)
                        isCompress(isCompress)
                        forResult(this@PictureSelectorUtil)
                    }
                }
                2 -> {
                    // Delete only notifies the registered MoreBtnCallBack; it starts no upload and
                    // does not touch mCallBack, and without a registered callback nothing happens.
                    mMoreBtnCallBack?.delImage()
                }
            }
        }.show()
        return this
    }

    /**
     * With the flag false, onPictureResult returns the local path through selectionPictures and
     * uploads nothing, so the dialog created here is never shown on this path.
     */
    fun openAlbum(context: Context): PictureSelectorUtil {
        mIsNeedUpload = false
        createProgressDialog(context)
        getImageSelector(context)?.apply {
            selectionMode(PictureConfig.SINGLE)
            forResult(this@PictureSelectorUtil)
        }
        return this
    }

    /**
     * Skips selection and takes the same route as a video picked through onResult, with uploading
     * forced on.
     */
    fun uploadVideoToOss(context: Context, compressPath: String): PictureSelectorUtil {
        mIsNeedUpload = true
        createProgressDialog(context)
        uploadVideo(compressPath)
        return this
    }

    /**
     * Only the first item decides the branch; when it is a video, only that one item is uploaded
     * and any others are dropped. A null result does nothing.
     */
    override fun onResult(result: MutableList<LocalMedia>?) {
        val media = result?.get(0)
        if (PictureMimeType.isHasVideo(media?.mimeType)) {
            uploadVideo(getPath(media!!))
        } else {
            result?.let { onPictureResult(it) }
        }
    }

    /**
     * Cancelling calls back to no one and leaves the dialog hidden.
     */
    override fun onCancel() {
    }

    /**
     * Without upload, the paths come back in selection order as getPath resolves them; with
     * upload, the files go to uploadImages starting at index 0 with an empty URL list.
     */
    private fun onPictureResult(list: List<LocalMedia>) {
        if (!mIsNeedUpload) {
            ArrayList<String>().run {
                list.forEach {
                    add(getPath(it))
                }
                mCallBack?.selectionPictures(this)
            }
            return
        }
        // An empty list fetches no credentials and never calls the callback.
        if (ArrayUtil.isNotNullAndEmpty(list)) {
            val filesList = ArrayList<File>()
            list.forEach {
                filesList.add(File(getPath(it)))
            }
            // Credentials are fetched the way uploadVideo fetches them; without them nothing is
            // uploaded and the dialog stays closed.
            GlobalScope.launch {
                val result = withContext(Dispatchers.IO) { fetchOssStsRequest(false, true, true) }
                withContext(Dispatchers.Main) {
                    result.data?.Credentials?.let { uploadImages(filesList, 0, ArrayList(), it) }
                }
            }
        }
    }

    /**
     * Recursive chain: each success appends a URL and calls this again with index + 1, and the
     * chain ends when index equals the list size. With 3 files the dialog shows 1/3, 2/3 and 3/3,
     * then index 3 ends it and the callback gets three URLs in file order. Any exception thrown
     * before the upload is queued is printed and swallowed.
     */
    internal fun uploadImages(filesList: List<File>, index: Int, imageList: MutableList<String>, oss: Credentials) {
        try {
            // An empty filesList would end here at once and report an empty list as success.
            if (filesList.size == index) {
                ToastUtils.showToast(BaseApplication.getApplication(), "图片添加成功")
                mProcessDialog!!.dismiss()
                mCallBack?.selectionPictures(imageList)
                return
            }
            if (!mProcessDialog!!.isShowing) {
                mProcessDialog!!.show()
            }
            // Shows the position counted from 1 next to the total.
            mProcessDialog!!.setMessage(String.format("图片上传中%s/%s", index + 1, filesList.size))
            filesList[index].let {
                GlobalScope.launch {
                    // 上传当前图片，成功后继续上传下一张
                    UploadHelper.getOss(oss).asyncPutObject(UploadHelper.getImageRequest(it), object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                        override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                            // Moves to Main before touching the list and the dialog, so the next
                            // step and every dialog change run on the main thread.
                            GlobalScope.launch(Dispatchers.Main) {
                                // The URL is OSS_HEAD followed directly by the object key with no
                                // separator added, so OSS_HEAD needs its own trailing slash.
                                imageList.add(OSS_HEAD + request.objectKey)
                                uploadImages(filesList, index + 1, imageList, oss)
                            }
                        }

                        // A failure ends the chain: the URLs gathered so far are dropped and
                        // mCallBack is not called.
                        override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                            GlobalScope.launch(Dispatchers.Main) {
                                mProcessDialog?.dismiss()
                                ToastUtils.showToast(BaseApplication.getApplication(), "图片上传失败")
                            }
                        }
                    })
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Without upload, the local path goes back as compressPath, and url and cover are empty
     * strings.
     */
    private fun uploadVideo(path: String) {
        if (!mIsNeedUpload) {
            mCallBack?.selectionVideo("", path, "")
            return
        }
        // The dialog is made visible before the credential request so the user sees progress while
        // it runs.
        mProcessDialog?.apply {
            if (!isShowing) {
                show()
            }
            setMessage("视频上传中")
        }
        // Credentials are fetched on IO and then used on Main (onOssStsResult).
        GlobalScope.launch {
            val result = withContext(Dispatchers.IO) { fetchOssStsRequest(false, true, true) }
            withContext(Dispatchers.Main) { onOssStsResult(result, path) }
        }

    }

    /**
     * Uploads the file at path; both outcomes are moved to Main, and on success the request, which
     * carries the object key, goes on together with the local path and the credentials.
     */
    internal fun uploadToOss(path: String, oss: Credentials) {
        UploadHelper.getOss(oss).asyncPutObject(UploadHelper.getPutObjectRequest(path), object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                GlobalScope.launch(Dispatchers.Main) { onVideoUploadSucceeded(request, path, oss) }
            }

            override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                GlobalScope.launch(Dispatchers.Main) { onVideoUploadFailed() }
            }

        })
    }

    /**
     * Makes a MINI_KIND thumbnail from the local video file, encodes it as PNG bytes and uploads
     * it through upCover, carrying videoUrl forward for the success step.
     */
    internal fun getThumbnails(videoUrl: String, videoPath: String, oss: Credentials) {
        mProcessDialog?.setMessage("正在获取封面～")
        // Wrapping creation in flatMap delays it until subscription, so the thumbnail is decoded
        // on the io scheduler rather than on the calling thread.
        Observable.just(0)
            .flatMap {
                Observable.just(ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND))
            }
            .map {
                val baos = ByteArrayOutputStream()
                //压缩图片
                it.compress(Bitmap.CompressFormat.PNG, 100, baos)
                baos.toByteArray()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    upCover(videoUrl, videoPath, it, oss)
                },
                {
                    // No thumbnail (null) fails the cover step.
                    CoverUploadFailureBlock(this)()
                }
            )
    }

    /**
     * Puts the cover bytes as an image object; on success, the request for the cover goes together
     * with the video URL and path into CoverUploadSuccessBlock on Main.
     */
    private fun upCover(videoUrl: String, videoPath: String, byte: ByteArray, oss: Credentials) {
        mProcessDialog?.setMessage("封面上传中")
        UploadHelper.getOss(oss).asyncPutObject(UploadHelper.getImageRequest(byte), object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                GlobalScope.launch(Dispatchers.Main) {
                    CoverUploadSuccessBlock(this@PictureSelectorUtil, request, videoUrl, videoPath)()
                }
            }

            override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                GlobalScope.launch(Dispatchers.Main) { CoverUploadFailureBlock(this@PictureSelectorUtil)() }
            }
        })
    }

    /**
     * Fetches fresh credentials and then uploads one file (UploadImageResultBlock).
     */
    fun uploadImage(file: File, callBack: UploadImageCallBack) {
        // This public overload never reads mCallBack, mIsNeedUpload or the progress dialog; the
        // credential result, this instance, the file and callBack all go to UploadImageResultBlock
        // on Main.
        GlobalScope.launch {
            val result = withContext(Dispatchers.IO) { StsRequestBlock(false, true, true)() }
            withContext(Dispatchers.Main) { UploadImageResultBlock(result, this@PictureSelectorUtil, file, callBack)() }
        }
    }

    /**
     * Uploads with credentials already in hand and shows no progress; UploadImageOssCallback
     * reports the outcome to callBack.
     */
    internal fun uploadImage(file: File, oss: Credentials, callBack: UploadImageCallBack) {
        UploadHelper.getOss(oss).asyncPutObject(UploadHelper.getImageRequest(file), UploadImageOssCallback(callBack))
    }

    /**
     * Used only by the single-file uploadImage overloads, separate from CallBack.
     */
    interface UploadImageCallBack {
        fun uploadImage(url: String)
    }

    /**
     * 获取选择的图片路径
     */
    interface CallBack {
        /**
         * Holds OSS URLs after an upload and local paths when upload is off.
         */
        fun selectionPictures(pictures: List<String?>)
        fun selectionVideo(url: String, compressPath: String, cover: String)
    }

    /**
     * Gives video reporting an empty body, so image-only callers implement one method.
     */
    abstract class ImageCallBack : CallBack {
        override fun selectionVideo(url: String, compressPath: String, cover: String) {}
    }

    /**
     * The reverse of ImageCallBack: picture results are ignored.
     */
    abstract class VideoCallBack : CallBack {
        override fun selectionPictures(pictures: List<String?>) {
        }
    }


    /**
     * Adds nothing to MoreBtnCallBack; it lets callers extend a class instead of implementing the
     * interface.
     */
    abstract class DelCallBack : MoreBtnCallBack

    interface MoreBtnCallBack {
        fun delImage()
    }

    companion object {
        /** Where uploaded objects are read back; the setting stargazing.oss.head points it elsewhere. */
        @JvmField
        val OSS_HEAD: String = System.getProperty("stargazing.oss.head", "https://files.app.example/")

        @JvmStatic
        fun getInstance() = PictureSelectorUtil.Single.INSTANCE

        @JvmStatic
        fun getPath(localMedia: LocalMedia): String {
            return if (PictureMimeType.isHasVideo(localMedia.mimeType)) {
                localMedia.realPath
            } else {
                if (localMedia.isOriginal) {
                    localMedia.originalPath
                } else if (localMedia.isCompressed) {
                    localMedia.compressPath
                } else if (localMedia.isCut) {
                    localMedia.cutPath
                } else {
                    if (SdkVersionUtils.isQ()) {
                        localMedia.androidQToPath
                    } else {
                        localMedia.realPath
                    }
                }
            }
        }
    }
}
