/*
 * Maps payment-method codes 1 to 20 to display names and back, using a SparseArray filled once
 * when the object is initialised. Every loop walks keys 1 to size(), which works because the codes
 * run from 1 with no gaps. Codes named "未知" are left out of the full list and of payWayMap.
 */
package com.snail.stargazing.app.utils

import android.util.SparseArray

object PayWayUtils {
    private val payWayMap = LinkedHashMap<Int, String>()
    private val payWaySpArr = SparseArray<String>()

    // 初始化
    init {
        payWaySpArr.append(1, "支付宝")
        payWaySpArr.append(2, "微信钱包")
        payWaySpArr.append(3, "现金支付")
        payWaySpArr.append(4, "刷卡支付")
        payWaySpArr.append(5, "余额支付")
        payWaySpArr.append(6, "欠款")
        payWaySpArr.append(7, "其它支付")
        payWaySpArr.append(8, "微信收款")
        payWaySpArr.append(9, "支付宝收款")
        payWaySpArr.append(10, "积分支付")
        payWaySpArr.append(11, "次卡支付")
        payWaySpArr.append(12, "未知")
        payWaySpArr.append(13, "拼团微信")
        payWaySpArr.append(14, "橱窗微信")
        payWaySpArr.append(15, "橱窗余额")
        payWaySpArr.append(16, "橱窗到付")
        payWaySpArr.append(17, "未知")
        payWaySpArr.append(18, "未知")
        payWaySpArr.append(19, "未知")
        payWaySpArr.append(20, "扫码收款")

        // Copies the known codes into payWayMap in ascending order, skipping 12 and 17 to 19.
        for (i in 1..payWaySpArr.size()) {
            if (payWaySpArr[i] != "未知") {
                payWayMap[i] = payWaySpArr[i]
            }
        }
    }

    fun getPayWayStrArr(): MutableList<String> {
        val list = mutableListOf<String>()
        for (i in 1..payWaySpArr.size()) {
            if (payWaySpArr[i] != "未知") {
                list.add(payWaySpArr[i])
            }
        }
        return list
    }

    fun getRechargePayWayStrArr(): MutableList<String> {
        // Recharge offers only codes 1, 2, 3, 4, 7, 8 and 9, in that order.
        return mutableListOf(
            payWaySpArr[1],
            payWaySpArr[2],
            payWaySpArr[3],
            payWaySpArr[4],
            payWaySpArr[7],
            payWaySpArr[8],
            payWaySpArr[9]
        )
    }

    fun getPayWayInt(payWay: String): Int {
        for (i in 1..payWaySpArr.size()) {
            if (payWaySpArr[i] == payWay) {
                // The first matching code wins, so "未知" maps to 12, and a name with no match
                // returns 0.
                return i
            }
        }
        return 0
    }

    fun getPayWayName(payWay: Int? = -1): String {
        // A null argument throws here; the default -1, 0, or any value above 20 yields "未知".
        return if (payWay!! in 1..payWaySpArr.size()) {
            payWaySpArr[payWay]
        } else {
            "未知"
        }
    }
}
