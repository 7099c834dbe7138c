/*
 * Keeps the index of the active backend base URL and hands out the API clients. The init block
 * picks the index from BuildConfig.ENV_CONFIG. changeEnv can switch it later and push the new URL
 * into NetConfig, and baseUrl reads it, preferring the system property when one is set.
 */
package com.snail.stargazing.mvp.model.http

import com.eric.basic.base.utils.DebugLog
import com.snail.net.core.NetConfig
import com.snail.stargazing.BuildConfig

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

object ApiHelper {
    private val BaseUrls: ArrayList<String> = arrayListOf(
        "http://apidev.backend.example/",
        "https://test.backend.example/",
        "https://apipre.backend.example/",
        "https://api.backend.example/"
    )
    private var urlIndex: Int = 0
    private const val DEV_INDEX: Int = 0
    private const val TEST_INDEX: Int = 1
    private const val PRE_INDEX: Int = 2
    private const val RELEASE_INDEX: Int = 3

    fun api(): NetApi {
        return OldNet.getInstance().api
    }

    fun apiNew(): NewApi {
        return NewNet.api
    }

    fun apiNewModule(): NewNet {
        return NewNet
    }


    /**
     * index must be one of the *_INDEX constants, 0 to 3. It updates both urlIndex, which baseUrl
     * reads, and the URL held by NetConfig.
     */
    fun changeEnv(index: Int) {
        urlIndex = index
        NetConfig.config().resetUrl(BaseUrls[urlIndex])
        DebugLog.d("changeEnv", BaseUrls[index])
    }

    /**
     * The system property stargazing.api.url, when set, points every request at another server.
     */
    val baseUrl: String
        get() = System.getProperty("stargazing.api.url") ?: BaseUrls[urlIndex]

    val JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()

    /**
     * This block runs after the urlIndex = 0 initializer, so its choice stands. For example,
     * ENV_CONFIG "ceshi" gives 1, and any unlisted value falls back to 0.
     */
    init {
        urlIndex = if (BuildConfig.ENV_CONFIG == "debug") {
            DEV_INDEX
        } else if (BuildConfig.ENV_CONFIG == "ceshi") {
            TEST_INDEX
        } else if (BuildConfig.ENV_CONFIG == "pre") {
            PRE_INDEX
        } else if (BuildConfig.ENV_CONFIG == "release") {
            RELEASE_INDEX
        } else {
            DEV_INDEX
        }
    }
}
