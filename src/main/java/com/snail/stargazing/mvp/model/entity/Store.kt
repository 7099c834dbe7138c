package com.snail.stargazing.mvp.model.entity

/**
 * The store list endpoint's element, under the name the query presenters use.
 */
typealias Store = ChainStore
