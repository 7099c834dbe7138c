/*
 * Holds pagination values for a list request or response; every field defaults to zero.
 */
package com.snail.link.entity

data class Pager(
        var limit: Int = 0,
        var page: Int = 0,
        var page_count: Int = 0,

        var currentPage: Int = 0,
        var pageCount: Int = 0,
        var offset: Int = 0,
        var count: Int = 0
)
