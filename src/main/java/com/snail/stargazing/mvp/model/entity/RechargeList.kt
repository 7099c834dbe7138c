package com.snail.stargazing.mvp.model.entity

/**
 * 充值记录
 */
class RechargeList(var day:String? = "",var member_count:Int? =0,var logs:List<Recharge>? = null)
