/*
 * Relative endpoint paths, all under the "v2/" prefix; for example, SERVICE_TIME is "v2/now".
 */
package com.snail.link.api

object CommonUrl {


    private const val MODULE = "v2/"

    //获取服务器时间
    const val SERVICE_TIME = MODULE + "now"


    //获取sts token
    const val GET_OSS_STS = MODULE + "file/sts"

    //上传图片
    const val UPLOAD_IMAGE = MODULE + "star/File/uploadImage"
}
