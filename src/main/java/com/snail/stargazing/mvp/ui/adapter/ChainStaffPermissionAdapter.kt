package com.snail.stargazing.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.snail.stargazing.R
import com.snail.stargazing.custom.view.SwitchButton
import com.snail.stargazing.mvp.model.entity.ChainStaffPermission

class ChainStaffPermissionAdapter(list: MutableList<ChainStaffPermission>) : BaseQuickAdapter<ChainStaffPermission, BaseViewHolder>(R.layout.item_chain_staff_permission, list) {

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    override fun convert(helper: BaseViewHolder?, item: ChainStaffPermission?) {
        item?.let {
            val view=helper!!.setText(R.id.tvItemPermissionChainStaff, item.title)
                    .getView<SwitchButton>(R.id.switchItemPermissionChainStaff)
            // The listener is replaced on every bind, so toggles write into the item shown now and
            // not into an item this recycled row held before.
            view.setOnStateChangedListener(object :SwitchButton.OnStateChangedListener{
                override fun toggleToOff(view: SwitchButton?) {
                    item.is_open = 0
                    view?.setOpened(false)

                }

                override fun toggleToOn(view: SwitchButton?) {
                    item.is_open = 1
                    view?.setOpened(true)
                }
            })
            // Only is_open 1 counts as on; any other value shows the switch off.
            view.setOpened(item.is_open==1)
        }

    }
}
