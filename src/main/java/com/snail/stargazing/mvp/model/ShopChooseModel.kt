package com.snail.stargazing.mvp.model

/** 选择地区连锁地区与门店列表 */
class ShopChooseModel {
}
