package com.snail.stargazing.event

/**
 * <p>文件描述：出入库单页回调<p>
 */
class InventoryAllocationHomeEvent
