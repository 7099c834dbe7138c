package com.snail.link.entity

// Sts认证信息
data class StsEntity(
    var AssumedRoleUser: AssumedRoleUser? = AssumedRoleUser(),
    var Credentials: Credentials? = Credentials(),
    var RequestId: String? = ""
)
