/*
 * Only a staff type of 1 is a store admin; null gives false.
 */
package com.snail.stargazing.app.utils

/**
 * 角色检测
 */
object StaffRoleCheckUtils {

    //门店管理员
    fun isStoreAdmin(type: Int? = 0): Boolean {
        type?.let {
            return it == 1
        }
        return false
    }

}
