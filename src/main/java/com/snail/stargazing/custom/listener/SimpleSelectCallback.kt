package com.snail.stargazing.custom.listener

/**
 * Hands back the item picked in a selection dialog; override select to receive it.
 */
abstract class SimpleSelectCallback<T> {
    open fun select(select: T?) {}
}
