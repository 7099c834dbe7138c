package com.snail.stargazing.app.utils.ex

/**
 * A tag naming the caller's class, e.g. for showing a dialog fragment.
 */
fun Any.exTag(): String = javaClass.simpleName
