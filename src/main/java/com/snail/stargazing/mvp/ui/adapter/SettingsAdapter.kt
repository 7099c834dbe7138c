/*
 * Binds a settings list in which every row except the last shows a tag, content text and an icon.
 * The last row shows only its tag, in the centre text view and in the theme color, with the arrow
 * hidden.
 */
package com.snail.stargazing.mvp.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.snail.stargazing.R
import com.snail.stargazing.mvp.model.entity.Setting

class SettingsAdapter(list: List<Setting>)
    : BaseQuickAdapter<Setting, BaseViewHolder>(R.layout.item_settings, list) {

    override fun convert(helper: BaseViewHolder?, item: Setting?) {

        item ?: return

        // Checks the position against the current data size, so only the final element takes this
        // branch. For example, with 5 settings only position 4 does.
        if (helper!!.layoutPosition == mData.size - 1) {
            helper.setText(R.id.tvItemSettingsCenter, item.tag)
                    .setTextColor(R.id.tvItemSettingsCenter, ContextCompat.getColor(mContext, R.color.colorTheme))
                    .setGone(R.id.ivItemSettingsArrow, false)
        } else {
            helper.setText(R.id.tvItemSettingsTag, item.tag)
                    .setText(R.id.tvItemSettingsContent, item.content)
                    .setImageResource(R.id.ivItemSettingsIcon, item.iconId)
        }
    }
}
