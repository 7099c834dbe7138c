package com.eric.basic.base.utils

import android.text.TextUtils
import java.text.DecimalFormat

/**
 * Number utils
 */
class NumberUtils {

    companion object {

        /**
         * 保留1位小数
         *
         * @param number 数
         * @return 带一位小数
         */
        fun saveOne(number: Double?): String {
            // Rounds HALF_EVEN and uses the default locale's decimal separator: 0.25 gives "0.2"
            // and 0.75 gives "0.8". A null number makes format throw.
            return DecimalFormat("0.0").format(number)
        }

        /**
         * 保留1位小数
         */
        fun saveOne(number: Float?): String {
            return DecimalFormat("0.0").format(number)
        }

        /**
         * 保留1位小数
         */
        fun saveOne(number: String?): String {
           val content = if (TextUtils.isEmpty(number)) "0.0" else number!!
            return DecimalFormat("0.0").format(content.toDouble())
        }

        /**
         * 保留两位小数
         */
        fun saveTwo(number: Double?): String {
            return DecimalFormat("0.00").format(number)
        }

        /**
         * 保留两位小数
         */
        fun saveTwo(number: Float?): String {
            return DecimalFormat("0.00").format(number)
        }

        fun saveTwo(number: String?): String {
            val content = if (TextUtils.isEmpty(number)) "0.00" else number!!
            // Text that is no number, such as a lone decimal point, counts as 0 like empty text.
            return DecimalFormat("0.00").format(content.toDoubleOrNull() ?: 0.0)
        }
    }
}
