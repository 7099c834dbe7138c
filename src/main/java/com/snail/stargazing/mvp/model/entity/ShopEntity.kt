package com.snail.stargazing.mvp.model.entity

/**
 * The store list endpoint's element, under the name HomePresenterImpl uses.
 */
typealias ShopEntity = ChainStore
