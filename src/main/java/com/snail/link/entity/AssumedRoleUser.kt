/*
 * Data holder for two nullable strings, Arn and AssumedRoleId, defaulting empty.
 */
package com.snail.link.entity

data class AssumedRoleUser(
    var Arn: String? = "",
    var AssumedRoleId: String? = ""
)
