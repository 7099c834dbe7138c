/*
 * Status codes 0 to 3 for a loading, empty, error or content view.
 */
package com.snail.common.utils

object Constant {

    const val SHOW_LOADING = 0
    const val SHOW_EMPTY = 1
    const val SHOW_ERROR = 2
    const val SHOW_CONTENT = 3

}
