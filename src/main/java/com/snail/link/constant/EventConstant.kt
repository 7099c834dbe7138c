package com.snail.link.constant

/**
 * EventBus事件常量
 */
object EventConstant {
    /**
     * 网络错误
     */
    const val NET_ERROR = 10001
}
