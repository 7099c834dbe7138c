/*
 * Holds paging counters from a list response and tells whether another page remains.
 */
package com.snail.stargazing.mvp.model.entity

data class Pager(
    var count: Int? = 0,
    var currentPage: Int? = 0,
    var limit: Int? = 0,
    var offset: Int? = 0,
    var page: Int? = 0,
    var pageCount: Int? = 0,
    var page_count: Int? = 0
) {

    fun isHaveMoreData(): Boolean {
        // Returns false only once currentPage reaches both page counts (page 3 of 3, with the
        // other count at 0). All three fields must be non-null here.
        if (currentPage!! >= page_count!! && currentPage!! >= pageCount!!) {
            return false
        }
        return true
    }

}
