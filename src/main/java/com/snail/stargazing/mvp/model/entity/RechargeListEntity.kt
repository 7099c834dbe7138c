/*
 * Day-grouped recharge lists with paging info; pager starts as Pager().
 */
package com.snail.stargazing.mvp.model.entity

class RechargeListEntity(var list:List<RechargeList>? = null,var pager:Pager? = Pager())
