/*
 * Describes one management entry by icon resource, title and description.
 */
package com.snail.stargazing.mvp.model.entity

class ManageItem(
        var iconRes: Int,
        var title: String,
        var desc: String
)
