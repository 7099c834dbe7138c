package com.snail.stargazing.app.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Downloads the upgrade package from url into the public download folder as fileName. The work
 * runs on OkHttp's background thread; the callback is answered on the main thread.
 */
class UpgradeUtil(context: Context, private val url: String, private val fileName: String) {

    private val mMainHandler = Handler(Looper.getMainLooper())

    interface DownLoadCallback {
        fun onSuccess(apkAbsPath: String)

        fun onFailed()
    }

    fun downloadUpgradeApk(callback: DownLoadCallback) {
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            // not an http(s) url
            callback.onFailed()
            return
        }
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mMainHandler.post { callback.onFailed() }
            }

            override fun onResponse(call: Call, response: Response) {
                val apk = try {
                    response.use { save(it) }
                } catch (e: IOException) {
                    null
                }
                mMainHandler.post {
                    if (apk != null) callback.onSuccess(apk.absolutePath) else callback.onFailed()
                }
            }
        })
    }

    /**
     * Writes the body to a temporary file first and renames it when complete, so a broken
     * download never sits under fileName. Returns null when the server answers with an error.
     */
    private fun save(response: Response): File? {
        if (!response.isSuccessful) return null
        val dir = File(FileUtils.publicDownloadAbsPath)
        if (!dir.exists() && !dir.mkdirs()) return null
        val apk = File(dir, fileName)
        val temp = File(dir, "$fileName.tmp")
        response.body!!.byteStream().use { input ->
            temp.outputStream().use { output -> input.copyTo(output) }
        }
        if (apk.exists()) apk.delete()
        return if (temp.renameTo(apk)) apk else null
    }
}
