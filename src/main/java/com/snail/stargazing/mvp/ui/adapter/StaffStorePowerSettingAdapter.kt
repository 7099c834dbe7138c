/*
 * Binds store permission settings as group headers and child rows, and every row has a checkbox.
 * Headers also show an arrow chosen from isExpanded. Each checkbox shows item.isOpen and is
 * registered through addOnClickListener. The owning screen therefore receives taps as item child
 * clicks and must update isOpen and refresh the rows itself, because this adapter never changes
 * isOpen.
 */
package com.snail.stargazing.mvp.ui.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.snail.stargazing.R
import com.snail.stargazing.mvp.model.entity.PermissionSetting
import com.snail.stargazing.mvp.model.entity.PermissionSettingChild

/**
 *员工权限设置-店铺权限设置  适配器
 */
class StaffStorePowerSettingAdapter(list: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(list) {

    /**
     * 注册权限分组头部和权限子项两种条目布局
     */
    init {
        addItemType(PermissionSetting.TYPE_HEAD, R.layout.item_staff_store_power_head)
        addItemType(PermissionSetting.TYPE_SUB, R.layout.item_staff_store_power_child)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        if (null == item) return
        when (item.itemType) {
            PermissionSetting.TYPE_HEAD -> {
                convertHead(helper!!, item as PermissionSetting)
            }
            PermissionSetting.TYPE_SUB -> {
                convertChild(helper!!, item as PermissionSettingChild)
            }
        }
    }

    /**
     * The arrow only reflects isExpanded. Expanding and collapsing are left to whoever handles the
     * header.
     */
    private fun convertHead(helper: BaseViewHolder, item: PermissionSetting) {
        helper.setText(R.id.tv_name, item.title)
                .setImageResource(R.id.iv_item_expand_tag,
                        if (item.isExpanded) R.mipmap.ic_triangle_d else R.mipmap.ic_triangle_r)
        val checkBox: CheckBox = helper.getView(R.id.cb_check)
        // isChecked is set on every bind so that a reused view shows this row's state rather than
        // the previous one.
        checkBox.isChecked = item.isOpen
        helper.addOnClickListener(R.id.cb_check)
    }

    private fun convertChild(helper: BaseViewHolder, item: PermissionSettingChild) {
        helper.setText(R.id.tv_name, item.title)
        val checkBox: CheckBox = helper.getView(R.id.cb_check)
        // Child rows follow the same rule as headers: the checked state comes from isOpen, and
        // taps are handled by the screen.
        checkBox.isChecked = item.isOpen
        helper.addOnClickListener(R.id.cb_check)
    }
}
