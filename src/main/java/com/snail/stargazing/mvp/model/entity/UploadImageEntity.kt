package com.snail.stargazing.mvp.model.entity

import com.snail.link.entity.ImageUploadResultBean

/**
 * NetApi.uploadImage posts to the same endpoint as CommonApi.uploadImage, so the reply is the same.
 */
typealias UploadImageEntity = ImageUploadResultBean
