package com.snail.stargazing.app.utils.ex

/**
 * The 1/0 flag the server uses for true/false.
 */
fun Boolean.toInt(): Int = if (this) 1 else 0
