/*
 * Holds one nullable token string, null unless given at construction.
 */
package com.snail.stargazing.mvp.model.entity

class Token(var token: String? = null)
