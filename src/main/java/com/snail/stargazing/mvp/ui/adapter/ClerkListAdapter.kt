package com.snail.stargazing.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.snail.stargazing.R
import com.snail.stargazing.app.ConstantData
import com.snail.stargazing.app.utils.StaffRoleCheckUtils
import com.snail.stargazing.mvp.model.entity.Staff

class ClerkListAdapter(list: MutableList<Staff>) : BaseQuickAdapter<Staff, BaseViewHolder>(R.layout.item_clerk_list, list) {

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    override fun convert(helper: BaseViewHolder?, item: Staff?) {
        // Rows whose staff has no user are not bound at all.
        item?.user?.let {
            // The name is followed by a space, then the store-admin label in parentheses for admin
            // types only.
            helper!!.setText(R.id.tvItemClerkName, StringBuilder()
                    .append(item.user?.truename)
                    .append(' ')
                    .append(if (StaffRoleCheckUtils.isStoreAdmin(item.type)) "(${mContext.resources.getString(R.string.role_store_admin_user)})" else "")
                    .toString())
                    .setText(R.id.tvItemClerkContact, StringBuilder().append(item.user?.phone).append(' ')
                            .append(item.store_shop?.store_name)
                            .toString())
                    .setImageResource(R.id.ivItemClerkHead, if (item.user?.sex == ConstantData.SEX_GIRL) R.mipmap.ic_girl else R.mipmap.ic_boy)
        }

    }
}
