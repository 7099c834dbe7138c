/*
 * Returns two fixed contact strings without any network or storage lookup.
 */
package com.snail.stargazing.mvp.model

/**
 *
 * 联系我们
 *
 */
class ContactUsModel {
    fun getKeFuPhone(): String {
        return "000-0000-0000"
    }
    fun getKeFuWx(): String{
        return "example_service"
    }

}
