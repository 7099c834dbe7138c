package com.snail.link.constant

/**
 * 全局配置常量
 */
object Constant {

    /**
     * HA APIKEY
     */
    const val HA_APP_KEY = "YOUR_HA_APP_KEY"
    /**
     * HA secret
     */
    const val HA_APP_SECRET = "YOUR_HA_APP_SECRET"

    /**
     * RSA公钥
     */
    const val HA_RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCTVCcWLfPerT3uDdsrRwygv7Obrb+6PxrzbwN+Oyvr8BB2J0ZY3mGiqLZPkurpYvutKIwztIQVccFqksMzzh+EbmeVBsA93q7A/4MID6tIU+MZFvcV8Ny2Htvukeb28GbFamx7jaDWDlYfysVIkMIbQG64mp5E13SI1f4SBaSe+wIDAQAB"

}
