/*
 * Shows the types passed to newInstance in a bottom sheet list. The types travel in the fragment
 * arguments, and init reads them back into one list that both the adapter and the click handler
 * use. A tap passes the matching entry to the callback set by addCallback before dismissing.
 */
package com.snail.stargazing.custom.view

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.snail.stargazing.R
import com.snail.stargazing.app.base.BaseBottomSheetDialogFragment
import com.snail.stargazing.custom.listener.SimpleSelectCallback
import com.snail.stargazing.databinding.DialogShopTypeBinding
import com.snail.stargazing.mvp.model.entity.ShopTypeEntity

/**
 * Bottom dialog listing the shop types; the type tapped is handed to the callback's select() and the
 * dialog closes. Cancel closes it without a choice.
 */
class ShopTypeDialog : BaseBottomSheetDialogFragment<DialogShopTypeBinding>() {

    /**
     * Kept only as a field, not in the arguments, so it is null until addCallback is called on
     * this instance; with none set, a tap just closes the dialog.
     */
    private var mCallback: SimpleSelectCallback<ShopTypeEntity>? = null

    override fun layoutId(): Int = R.layout.dialog_shop_type

    override fun init() {
        // Missing arguments or a missing key give an empty list, which shows no rows.
        val types: List<ShopTypeEntity> = arguments?.getParcelableArrayList(KEY_TYPES) ?: arrayListOf()
        val adapter = object : BaseQuickAdapter<ShopTypeEntity, BaseViewHolder>(R.layout.item_text, types) {
            override fun convert(helper: BaseViewHolder, item: ShopTypeEntity) {
                helper.setText(R.id.tvItemText, item.name)
            }
        }
        // position indexes types, the same list the adapter displays; for example, the third row
        // gives types[2].
        adapter.setOnItemClickListener { _, _, position ->
            mCallback?.select(types[position])
            dismiss()
        }
        mBinding.rvShopType.layoutManager = LinearLayoutManager(context)
        adapter.bindToRecyclerView(mBinding.rvShopType)
        mBinding.tvShopTypeCancel.setOnClickListener { dismiss() }
    }

    fun addCallback(callback: SimpleSelectCallback<ShopTypeEntity>): ShopTypeDialog {
        mCallback = callback
        return this
    }

    companion object {
        private const val KEY_TYPES = "types"

        fun newInstance(types: List<ShopTypeEntity>): ShopTypeDialog {
            val dialog = ShopTypeDialog()
            dialog.arguments = Bundle().apply { putParcelableArrayList(KEY_TYPES, ArrayList(types)) }
            return dialog
        }
    }
}
