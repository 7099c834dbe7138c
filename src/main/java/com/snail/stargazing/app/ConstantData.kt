/*
 * Singleton holding fixed service constants and app-wide mutable values; the vars start null or
 * zero and hold whatever other code last assigned.
 */
package com.snail.stargazing.app

object ConstantData {

    var CLIENT_VERSION: String? = null
    var SNAIL_USER_ID: Int? = 0
    var TOKEN: String? = null
    var SHOP_ID: String? = null
    var MAX_STORE_NUM = 0
    var mTimeDifference = 0L

    const val KEFU_TEL :String = "100-0000-0000"
    const val KEFU_WX :String = "example_service"
    const val URL_PRIVACY = "https://h5.example/agreement/star_yszc.html"
    const val URL_USER_SERVICE = "https://h5.example/agreement/star_yhxy.html"

    const val SEX_BOY = 1
    const val SEX_GIRL = 2


}
