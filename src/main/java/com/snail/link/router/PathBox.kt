/*
 * Holds one ARouter route path, using the same /COMMON/ group prefix as PathCommon.
 */
package com.snail.link.router

object PathBox {
    private const val GROUP = "/COMMON/"

    const val TvBoxBuyActivity = GROUP + "TvBoxBuyActivity"

}
