/*
 * Declares an empty model class with no members or behavior.
 */
package com.snail.stargazing.mvp.model

class AddStoreResultModel
