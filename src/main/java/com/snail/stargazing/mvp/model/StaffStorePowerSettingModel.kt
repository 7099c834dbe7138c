package com.snail.stargazing.mvp.model

/**店铺店面权限设置*/
class StaffStorePowerSettingModel {
}
