/*
 * Prepares uploads to object storage with the OSS SDK. getOss turns temporary STS credentials into
 * a client. The request builders pair the fixed bucket with a newly generated object key and
 * either a local path or a byte array. Every key comes from getObjectPath, which joins an
 * environment folder, the MD5 hex of a random UUID and the source's extension, so repeated calls
 * for one file give different keys. None of these methods sends anything; the caller passes a
 * request to a client.
 */
package com.eric.basic.base.utils

import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.snail.common.base.BaseApplication
import com.snail.link.entity.Credentials
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

object UploadHelper {

    private const val bucket = "snail-file"
    // The setting stargazing.oss.endpoint points the uploads elsewhere.
    private val endpoint = System.getProperty("stargazing.oss.endpoint", "https://oss-cn-shanghai.aliyuncs.com")


    /**
     * 获取OSSClient
     * @param token 访问token
     * @return OSSClient实例
     */
    fun getOss(token: Credentials): OSSClient {

        /**
         * STS鉴权模式
         * STS使用需要您的AK先在STS服务换取临时AK，SK和token然后在断点续传sdk里面使用。
         */
        val credentialProvider = OSSStsTokenCredentialProvider(
            token.AccessKeyId,
            token.AccessKeySecret,
            token.SecurityToken
        )

        // A new client is built on each call, using the endpoint read once when the object is
        // first initialised.
        return OSSClient(BaseApplication.getApplication(), endpoint, credentialProvider)
    }

    /**
     * 获取oss 上传路径
     * @param filePath 本地路径
     * @return 部署环境目录/随机文件名.后缀
     */
    fun getObjectPath(filePath: String): String {
        // 部署环境
        val model = "release"
        val version = when (model) {
            "debug" -> {
                "develop"
            }
            "ceshi" -> {
                "test"
            }
            "pre" -> {
                "release"
            }
            "release" -> {
                "release"
            }
            else -> {
                "develop"
            }
        }
        // Only the text from the last dot of filePath is kept, so "a/b.jpg" gives "release/<32 hex
        // chars>.jpg". A path without a dot keeps no extension.
        return version + "/" + md5(UUID.randomUUID().toString()) + filePath.substring(
            filePath.lastIndexOf(
                "."
            ).takeIf { it >= 0 } ?: filePath.length
        )
    }

    /**
     * 获取 PutObjectRequest
     * @param filePath 本地路径
     * @return PutObjectRequest
     */
    fun getPutObjectRequest(filePath: String): PutObjectRequest {

        return PutObjectRequest(bucket, getObjectPath(filePath), filePath)
    }

    fun getImageRequest(compressByte: ByteArray): PutObjectRequest {
        // The img_ name is built only for its .jpg suffix. getObjectPath discards the rest and
        // draws its own random hash, so the key is folder/hash.jpg and these bytes are what gets
        // uploaded.
        return PutObjectRequest(
            bucket,
            getObjectPath("img_" + md5(UUID.randomUUID().toString()) + ".jpg"),
            compressByte
        )
    }

    fun getImageRequest(file: File): PutObjectRequest {
        return PutObjectRequest(
            bucket,
            getObjectPath("img_" + md5(UUID.randomUUID().toString()) + ".jpg"),
            file.absolutePath
        )
    }

    /**
     * Returns the lowercase 32-character hex MD5 of the string's UTF-8 bytes, or an empty string
     * for null or empty input or when MD5 is unavailable.
     */
    fun md5(code: String?): String {
        if (code == null || code.isEmpty()) {
            return ""
        }

        return try {
            val md5 = MessageDigest.getInstance("MD5")
            val ret = md5.digest(code.toByteArray())
            val sb = StringBuffer()

            for (b in ret) {
                // Masking with 0xFF reads the byte as 0 to 255, so -1 becomes ff; a one-digit
                // result such as a for 10 is padded to 0a, keeping two characters per byte.
                var s = Integer.toHexString(b.toInt() and 0xFF)
                if (s.length < 2) {
                    s = "0$s"
                }

                sb.append(s)
            }

            sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }
}
