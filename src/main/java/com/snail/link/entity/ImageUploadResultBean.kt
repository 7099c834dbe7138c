/*
 * Holds an uploaded image's path, domin and url strings, all defaulting empty.
 */
package com.snail.link.entity

class ImageUploadResultBean(
    /** 图片相对路径  */
    var path: String? = "",
    /** 图片完整url的域名  */
    var domin: String? = "",
    /** 图片完整url  */
    var url: String? = ""
)
