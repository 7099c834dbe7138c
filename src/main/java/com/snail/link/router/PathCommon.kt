/*
 * Holds ARouter route paths, each built by prefixing a screen name with /COMMON/.
 */
package com.snail.link.router

object PathCommon {
    private const val GROUP = "/COMMON/"

    const val SplashActivity = GROUP + "SplashActivity"

    const val SimpleVideoActivity = GROUP + "SimpleVideoActivity"
}
