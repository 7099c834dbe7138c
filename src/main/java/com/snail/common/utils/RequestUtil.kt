/*
 * Collects request parameters through chained add calls into either a Gson JSON object or a hash
 * map, chosen by the json or map factory. Each builder fills only its own store, and the build
 * method for the other store returns null.
 */
package com.snail.common.utils

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlin.jvm.JvmStatic
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class RequestUtil private constructor(private val mJson: JsonObject?, private val mMap: HashMap<String, Any>?) {
    private val jsonType = "application/json"

    fun add(key: String, value: Any?): RequestUtil {
        // Null values are skipped, so the key is left out rather than set to null. A repeated key
        // replaces the earlier value.
        if (value == null) {
            return this
        }

        mJson?.run {
            // Only these types enter the JSON, and others are left out there. A map builder keeps
            // a value of any type.
            when (value) {
                is String -> addProperty(key, value)
                is Number -> addProperty(key, value)
                is Boolean -> addProperty(key, value)
                is Char -> addProperty(key, value)
                is JsonElement -> add(key, value)
                else -> {

                }
            }
        }

        mMap?.run {
            this[key] = value
        }
        return this
    }

    fun buildJsonBody(): RequestBody? = mJson?.toString()?.toRequestBody(jsonType.toMediaTypeOrNull())

    fun buildMap(): HashMap<String, Any>? = mMap

    companion object {
        @JvmStatic
        fun json(): RequestUtil {
            return RequestUtil(JsonObject(), null)
        }

        @JvmStatic
        fun map(): RequestUtil {
            return RequestUtil(null, HashMap())
        }
    }
}
