/*
 * Builds absolute paths under the external storage root for the app's root, image and download
 * folders. It also measures, formats and clears the app cache, and opens the package installer for
 * a downloaded APK. Every public path is the storage root string followed by one of the constant
 * suffixes. clearUpgradeApk removes the file named UPGRADE_APK_NAME inside the download folder.
 */
package com.snail.stargazing.app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.FileProvider
import java.io.File
import java.math.BigDecimal

object FileUtils {
    /** 公有目录：文件存放根目录路径 */
    private const val PUBLIC_ROOT_PATH = "/SnailPet/stargazing"
    /** 公有目录：图片存放根目录路径 */
    const val PUBLIC_IMAGE_PATH = "$PUBLIC_ROOT_PATH/image"
    /** 公有目录：下载文件存放根目录路径 */
    private const val PUBLIC_DOWNLOAD_PATH = "$PUBLIC_ROOT_PATH/download"
    /** 升级包名称 */
    const val UPGRADE_APK_NAME = "snail_stargazing_new.apk"

    // 外部存储根目录绝对路径
    private fun getExternalStoragePublicDir(): String {
        // An empty type yields the top public storage directory itself, and each path getter below
        // appends its suffix to this string.
        return Environment.getExternalStoragePublicDirectory("").absolutePath
    }

    // DCIM路径
    val dCIMAbsPath: String
        get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath

    /**
     * 根据绝对路径构建Uri
     */
    fun absPath2Uri(absPath: String): Uri? {
        if (TextUtils.isEmpty(absPath)) return null
        val file = File(absPath)
        // Returns null both for an empty path and for a path with no existing file, so callers
        // cannot tell those two cases apart.
        return if (file.exists()) Uri.fromFile(file) else null
    }

    /**
     * 基于公有目录，创建特定级联文件夹
     */
    fun createDirsInPublicDir(dirs: String) {
        if (TextUtils.isEmpty(dirs)) return
        // The suffix is appended without a separator, so dirs must begin with a slash as the path
        // constants do; mkdirs also creates missing parents, and its result is not checked.
        val file = File("${getExternalStoragePublicDir()}$dirs")
        if (!file.exists()) {
            file.mkdirs()
        }
    }

    // 图片存放路径
    val publicImageAbsPath: String
        get() = "${getExternalStoragePublicDir()}$PUBLIC_IMAGE_PATH"

    // 根路径目录
    val publicRootAbsPath: String
        get() = "${getExternalStoragePublicDir()}$PUBLIC_ROOT_PATH"

    // 下载文件存放路径
    val publicDownloadAbsPath: String
        get() = "${getExternalStoragePublicDir()}$PUBLIC_DOWNLOAD_PATH"

    /**
     * 获取缓存大小
     */
    fun getCacheSize(context: Context): String {
        val cacheDir: File = context.getCacheDir()
        // Sums the file lengths under the cache directory and then formats the total; for example,
        // 1536 bytes becomes "1.50K".
        return formatDirSize(countDirSize(cacheDir))
    }

    /**
     * 清空缓存
     */
    fun clearCache(context: Context) {
        val cacheDir: File = context.getCacheDir()
        // deleteDir removes the cache directory itself once its contents are gone, not only the
        // files inside it.
        deleteDir(cacheDir)
    }

    /**
     * 清空升级包
     */
    fun clearUpgradeApk() {
        val file = File("$publicDownloadAbsPath/$UPGRADE_APK_NAME")
        // deleteDir also accepts a plain file: it skips the directory branch and deletes the file
        // directly, and a missing file just returns false, which is ignored here.
        deleteDir(file)
    }

    /**
     * 递归删除文件夹
     */
    private fun deleteDir(file: File): Boolean {
        // Deletes children depth first, because File.delete only removes empty directories; it
        // returns false at the first child that cannot be deleted and leaves the rest in place.
        if (file.isDirectory) {
            val children = file.list()
            //递归删除目录中的内容
            val len: Int = children.size
            for (i in 0 until len) {
                val success = deleteDir(File(file, children[i]))
                if (!success) {
                    return false
                }
            }
        }
        // 删除当前目录
        return file.delete()
    }

    /**
     * 递归求取目录大小
     */
    fun countDirSize(f: File): Double {
        var size = 0.0
        try {
            // Subdirectories recurse, so nested files are counted; listFiles gives null for a
            // non-directory or unreadable path, and the exception that follows is caught below, so
            // such input counts as 0.0.
            val flist = f.listFiles()
            for (i in flist.indices) {
                if (flist[i]!!.isDirectory) {
                    size += countDirSize(flist[i])
                } else {
                    size += flist[i]!!.length().toDouble()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    /**
     * 转换文件大小
     */
    fun formatDirSize(size: Double): String {
        // Divides by 1024 step by step and returns at the first unit whose value is below 1024,
        // rounded half up to two places: 500 bytes gives "0.00K", 1536 gives "1.50K", and 3 * 1024
        // * 1024 gives "3.00M". The unit labels are K, M, GB and TB.
        val kiloByte = size / 1024
        if (kiloByte < 1) {
            return "0.00K"
        }
        val megaByte = kiloByte / 1024
        if (megaByte < 1) {
            // Going through toString makes BigDecimal round the shortest decimal form of the
            // double rather than its exact binary value.
            val result1 = BigDecimal(kiloByte.toString())
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "K"
        }
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            val result2 = BigDecimal(megaByte.toString())
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "M"
        }
        val teraByte = gigaByte / 1024
        if (teraByte < 1) {
            val result2 = BigDecimal(gigaByte.toString())
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "GB"
        }
        val result3 = BigDecimal(teraByte)
        return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
            .toPlainString() + "TB"
    }

    /**
     * 安装apk
     */
    fun installApk(context: Context, apkAbsPath: String) {
        // Tries to mark the APK executable with a shell chmod; any failure is swallowed and
        // installation goes on.
        val command = "chmod +x $apkAbsPath"
        val runtime = Runtime.getRuntime()
        try {
            runtime.exec(command)
        } catch (e: Exception) {
            // 忽略授权失败
        }
        val intent = Intent(Intent.ACTION_VIEW)
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // From Android 7.0 file URIs may not be passed to other apps, so the file is shared
        // through FileProvider with a read grant; older versions use the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException when no provider is registered under
            // this authority or the file lies outside its configured paths.
            val apkFileUri = FileProvider.getUriForFile(
                context,
                "com.snail.stargazing.fileprovider",
                File(apkAbsPath)
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(apkFileUri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(
                Uri.fromFile(File(apkAbsPath)),
                "application/vnd.android.package-archive"
            )
        }
        context.startActivity(intent)
    }
}
