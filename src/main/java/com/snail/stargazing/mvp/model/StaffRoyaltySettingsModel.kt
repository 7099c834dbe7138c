package com.snail.stargazing.mvp.model

/**员工对应提成设置开户时间*/
class StaffRoyaltySettingsModel {
}
