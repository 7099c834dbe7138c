/*
 * Binds each ChainStaff row to the item_chain_staff layout, showing name, phone and an avatar
 * chosen by sex.
 */
package com.snail.stargazing.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.snail.stargazing.R
import com.snail.stargazing.app.ConstantData
import com.snail.stargazing.mvp.model.entity.ChainStaff

class ChainStaffListAdapter(list: MutableList<ChainStaff>) : BaseQuickAdapter<ChainStaff, BaseViewHolder>(R.layout.item_chain_staff, list) {


    override fun convert(helper: BaseViewHolder?, item: ChainStaff?) {
        item?.let {
            // A null item skips binding. Any sex other than ConstantData.SEX_BOY, including null,
            // gets the girl icon.
            helper!!.setText(R.id.tvItemChainStaffName, item.user_name)
                    .setText(R.id.tvItemChainStaffContact, item.phone)
                    .setImageResource(R.id.ivItemChainStaffHead, if (item.sex == ConstantData.SEX_BOY) R.mipmap.ic_chain_staff_boy else R.mipmap.ic_chain_staff_girl)
        }

    }
}
