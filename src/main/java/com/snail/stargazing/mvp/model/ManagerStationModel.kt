package com.snail.stargazing.mvp.model

/** 经营分析 */
class ManagerStationModel {

}
