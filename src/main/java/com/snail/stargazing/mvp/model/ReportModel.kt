package com.snail.stargazing.mvp.model

/** 查看销售报表 */
class ReportModel {

}
