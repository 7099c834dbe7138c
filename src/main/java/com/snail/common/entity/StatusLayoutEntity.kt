/*
 * Carries a status code with an optional message and payload for a screen state.
 */
package com.snail.common.entity

data class StatusLayoutEntity(var status: Int, var msg: String? = "", var data: Any? = null)
