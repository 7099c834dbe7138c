package com.snail.stargazing.mvp.model.entity

/**
 * A category with its royalty percentage, under the name StaffRoyaltyCategoryPresenterImpl uses.
 */
typealias FormerStaffRoyaltyCategory = Category
