/*
 * Binds staff permission settings as group headers and child rows that each carry a switch. The
 * caller supplies the granted tags in permissions and reads them back later. Binding a child sets
 * its switch from whether its tag is in that list. Toggling a switch updates both the item's
 * isOpen and the list through reCountPermission. When isStoreAdmin is true, switching off shows a
 * dialog and turns the switch back on, so a store admin keeps every permission.
 */
package com.snail.stargazing.mvp.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.snail.stargazing.R
import com.snail.stargazing.custom.view.SwitchButton
import com.snail.stargazing.custom.view.TipsDialog
import com.snail.stargazing.mvp.model.entity.PermissionSetting
import com.snail.stargazing.mvp.model.entity.PermissionSettingChild

/**
 *员工信息权限设置  适配器
 */
class StaffInfoAdapter(list: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(list) {

    /**
     * This value is read when a switch is toggled, not when the row is bound. Setting it before
     * the user interacts is enough for the off-toggle to be refused.
     */
    var isStoreAdmin = false

    /**
     * Holds permissionTag values as strings. reCountPermission adds a tag only when it is absent,
     * so additions made through it never create duplicates.
     */
    var permissions: MutableList<String> = ArrayList()

    /**
     * 注册权限分组头部和权限子项两种条目布局
     */
    init {
        addItemType(PermissionSetting.TYPE_HEAD, R.layout.item_permission_setting_head)
        addItemType(PermissionSetting.TYPE_SUB, R.layout.item_permission_setting_child)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        if (null == item) return
        // Routes each row by its itemType. Any other type leaves the row unbound.
        when (item.itemType) {
            PermissionSetting.TYPE_HEAD -> {
                convertHead(helper!!, item as PermissionSetting)
            }
            PermissionSetting.TYPE_SUB -> {
                convertChild(helper!!, item as PermissionSettingChild)
            }
        }
    }

    private fun convertHead(helper: BaseViewHolder, item: PermissionSetting) {
        helper.setText(R.id.tvItemPermissionSettingHead, item.title)
                .setImageResource(R.id.ivItemPermissionSettingHead,
                        if (item.isExpanded) R.mipmap.ic_unexpanded else R.mipmap.ic_expand)
    }

    private fun convertChild(helper: BaseViewHolder, item: PermissionSettingChild) {
        helper.setText(R.id.tvItemPermissionSettingChild, item.title)

        val switchButton: SwitchButton = helper.getView(R.id.switchItemPermissionSettingChild)
        // The listener is replaced on every bind, so a reused switch reports changes only for the
        // item it currently shows.
        switchButton.setOnStateChangedListener(object : SwitchButton.OnStateChangedListener {
            override fun toggleToOn(sb: SwitchButton?) {

                item.isOpen = true
                // Writes the model state back to the switch so the view and item.isOpen agree.
                switchButton.setOpened(item.isOpen)
                reCountPermission(item.permissionTag.toString(), true)
            }

            override fun toggleToOff(sb: SwitchButton?) {
                if (isStoreAdmin) {
                    TipsDialog(mContext)
                            .setTitleRes(R.string.default_tips_title)
                            .setContentRes(R.string.staff_store_admin_has_all_permissions)
                            .confirmOnly()
                            .cancelAble(false)
                            .show()
                }

                /**
                 * 如果员工是店长，则不允许关闭
                 */
                item.isOpen = isStoreAdmin
                // isOpen becomes isStoreAdmin: false for ordinary staff, and true for an admin,
                // which reopens the switch. The list is then updated to match.
                switchButton.setOpened(item.isOpen)
                reCountPermission(item.permissionTag.toString(), item.isOpen)
            }
        })

        // The switch's initial state comes from the permissions list, not from item.isOpen, which
        // changes only when the user toggles.
        var pmOpen = false
        for (pm in permissions) {
            if (pm == item.permissionTag.toString()) {
                pmOpen = true
                break
            }
        }
        switchButton.setOpened(pmOpen)
    }

    /**
     * Finds the first matching tag, then adds the tag only if it is absent and removes it only if
     * it is present and isAdd is false. For example, with [a, b], calling ("b", false) gives [a],
     * calling ("c", true) gives [a, b, c], and calling ("a", true) leaves the list unchanged.
     */
    internal fun reCountPermission(tag: String, isAdd: Boolean) {
        var pos = -1
        for ((index, permission) in permissions.withIndex()) {
            if (permission == tag) {
                pos = index
                break
            }
        }

        if (pos > -1) {
            if (!isAdd) {
                permissions.removeAt(pos)
            }
        } else {
            if (isAdd) {
                permissions.add(tag)
            }
        }
    }
}
