/*
 * Holds one region node for a picker; the child list type is left generic so levels can nest.
 */
package com.snail.stargazing.mvp.model.entity

import com.contrarywind.interfaces.IPickerViewData

/**
 *Description: 全国省市区model实体类
 */
data class AddressEntity<T>(
    var children: T? = null,
    var id: Int? = 0,
    var pid: Int? = 0,
    var deep: Int? = 0,
    var name: String? = "",
    var pinyin_prefix: String? = "",
    var pinyin: String? = "",
    var ext_id: Long? = 0,
    var ext_name: String? = ""
) : IPickerViewData {
    override fun getPickerViewText(): String {
        // A null ext_name shows as empty text here, while toString gives "null".
        return ext_name ?: ""
    }

    override fun toString(): String {
        return ext_name.toString()
    }
}
