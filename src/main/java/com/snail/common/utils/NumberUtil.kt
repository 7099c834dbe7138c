package com.snail.common.utils

import java.math.BigDecimal

object NumberUtil {

    /**
     * The number without trailing zeros: 12.50 gives "12.5", 3.0 gives "3"; null gives "0".
     */
    @JvmStatic
    fun trim0(value: Double?): String =
        if (value == null) "0" else BigDecimal.valueOf(value).stripTrailingZeros().toPlainString()

    /**
     * The text as an Int, or 0 when it is no whole number.
     */
    @JvmStatic
    fun convertToInt(text: String): Int = text.trim().toIntOrNull() ?: 0
}
