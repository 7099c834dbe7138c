/*
 * Reads a text file from the app's assets under snail_data and returns its content as one string,
 * letting any IOException from opening or reading reach the caller.
 */
package com.snail.stargazing.app.utils

import android.content.Context
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class AssetsUtils {
    companion object {

        /**
         * assets中snail_data文件夹下目录
         */
        @Throws(IOException::class)
        fun getJsonFromSnailData(context: Context, fileName: String): String{
            val filePath = "snail_data/${fileName}"
            val inputStream = context.assets.open(filePath)
            val stringBuilder = StringBuilder()
            val bufferedReader = BufferedReader(InputStreamReader(inputStream, "utf-8"))
            // forEachLine drops line breaks, so the lines are joined with no separator.
            bufferedReader.forEachLine {
                stringBuilder.append(it)
            }
            inputStream.close()
            bufferedReader.close()
            return stringBuilder.toString()
        }

    }
}
