/*
 * Wraps ARouter navigation so callers open SimpleVideoActivity with one static call, passing the
 * URL as an extra under RouterKey.STRING.
 */
package com.snail.link.router

import com.alibaba.android.arouter.launcher.ARouter

object RouterManager {

    @JvmStatic
    fun toSimpleVideo(videoUrl: String) {
        ARouter.getInstance().build(PathCommon.SimpleVideoActivity)
                .withString(RouterKey.STRING, videoUrl)
                .navigation()
    }
}
