package com.snail.stargazing.app.utils.ex

import com.snail.stargazing.app.ConstantData

/**
 * For a sex code: true when it is ConstantData.SEX_BOY.
 */
fun Int.isBoy(): Boolean = this == ConstantData.SEX_BOY

/**
 * For a sex code: true when it is ConstantData.SEX_GIRL.
 */
fun Int.isGirl(): Boolean = this == ConstantData.SEX_GIRL
