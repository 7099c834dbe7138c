/*
 * Data holder for four nullable credential strings, each defaulting to empty.
 */
package com.snail.link.entity

data class Credentials(
    var AccessKeyId: String? = "",
    var AccessKeySecret: String? = "",
    var Expiration: String? = "",
    var SecurityToken: String? = ""
)
