/*
 * Holds one staff member's id, name, phone, sex, powers and optional permission list.
 */
package com.snail.stargazing.mvp.model.entity

class ChainStaff(
        var user_id: Int = 0,
        var user_name: String = "",
        var phone: String = "",
        var sex: Int = 0,
        var powers: String = "",
        var power_list: List<ChainStaffPermission>? = null
)
