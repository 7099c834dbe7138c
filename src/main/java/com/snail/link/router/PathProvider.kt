/*
 * Holds the ARouter path for a provider under the /PROVIDER/ group.
 */
package com.snail.link.router

object PathProvider {
    private const val GROUP = "/PROVIDER/"
    const val NET_ERROR = GROUP + "NET_ERROR"
}
