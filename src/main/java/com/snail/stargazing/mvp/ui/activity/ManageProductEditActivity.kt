/*
 * Lets a user edit, per store, the in, plus and out prices, the stock and the shared-VIP flag of
 * one product, then submit all rows together. init reads product_id from the extras, wires the
 * views and asks the presenter for the editable rows, which come back through showList into mList,
 * the list the adapter renders. Row taps and header taps both open showInputDialog. mOptPosition
 * records the tapped row, or mUnitePosition for the header, and applyInput writes the parsed value
 * into that row or into every row. Saving copies every row of mList into mChangedList and hands it
 * to the presenter only after the user confirms a summary dialog.
 */
package com.snail.stargazing.mvp.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.eric.basic.base.utils.NumberUtils
import com.snail.stargazing.R
import com.snail.stargazing.custom.view.SwitchButton
import com.snail.stargazing.custom.view.TipsDialog
import com.snail.stargazing.mvp.contract.ManageProductEditContract
import com.snail.stargazing.mvp.model.entity.ProductEditEntity
import com.snail.stargazing.mvp.model.entity.ProductManageEditEntity
import com.snail.stargazing.mvp.presenter.ManageProductEditPresenterImpl
import com.snail.stargazing.mvp.ui.adapter.ManageProductEditAdapter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.activity_manage_product_edit.*

import me.eric.component.mvp.BaseActivity

class ManageProductEditActivity : BaseActivity<ManageProductEditPresenterImpl>(), ManageProductEditContract.View, View.OnClickListener {
    /**
     * Sets the status bar color as a side effect before handing the layout id back.
     */
    override fun getLayout(): Int {
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorDefaultTitle))
        return R.layout.activity_manage_product_edit
    }

    /**
     * Backing list shared with the adapter; showList refills this same instance rather than
     * replacing it, because the adapter was built on it in initView.
     */
    private var mList: MutableList<ProductManageEditEntity> = mutableListOf()
    private var mAdapter: ManageProductEditAdapter? = null
    /**
     * Stays 0 when the intent has no extras, and getInt also yields 0 for a missing key.
     */
    private var mProductId = 0
    /**
     * Row index targeted by the next dialog result; it is set on each tap before the dialog opens,
     * so applyInput acts on the most recent tap.
     */
    private var mOptPosition = 0
    /**
     * -1 is never a list index, so applyInput uses it to tell a bulk header edit from a single-row
     * edit.
     */
    private val mUnitePosition = -1//统一设置

    override fun init(savedInstanceState: Bundle?) {
        // Created before initView, which reads mPresenter.mContext for the divider and the empty
        // view.
        mPresenter = ManageProductEditPresenterImpl(this)

        intent.extras?.let {
            mProductId = it.getInt("product_id")
        }

        initView()
        initEvent()
        // Requested last, after the adapter and listeners exist, so the reply into showList has
        // views to fill.
        mPresenter.getEditableProductList(mProductId)
    }

    override fun killSelf() {
        finish()
    }

    private fun initView() {
        //titlebar
        titleRightName.text = "保存"
        titleRightName.setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
        titleRightName.visibility = View.VISIBLE

        // The fixed header row above the list acts as the bulk editor for all stores.
        tvItemMPEStoreName.text = "统一设置"
        tvItemMPEInPrice.hint = "输入统一进货价"
        tvItemMPEPlusPrice.hint = "输入统一会员价"
        tvItemMPEOutPrice.hint = "输入统一零售价"
        // onClick passes each header's current text, not this hint, as the dialog hint, so after a
        // bulk edit the dialog shows the last bulk value.
        tvItemMPEStocks.hint = "0"

        rv.layoutManager = LinearLayoutManager(this)
        rv.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(mPresenter.mContext)
                        .colorResId(R.color.colorBottomLine)
                        .showLastDivider()
                        .build()
        )
        // mList is passed by reference, so later changes to it only need a notify call.
        mAdapter = ManageProductEditAdapter(mList)
        mAdapter?.bindToRecyclerView(rv)
        mAdapter?.openLoadAnimation()
        mAdapter?.setEmptyView(View.inflate(mPresenter.mContext, R.layout.defalult_empty_layout, null))
    }

    private fun initEvent() {
        ivTitleBack.setOnClickListener {
            killSelf()
        }

        // Pull-to-refresh and load-more are off; the rows are loaded once in init.
        srl.setEnableRefresh(false)
        srl.setEnableLoadMore(false)

        // Row taps open a dialog prefilled with that row's current value, and the fixed hint 0.00
        // or 0 shows only once the field is cleared. For example, a row with in_price 12.5 opens
        // with 12.5 in the field.
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            mOptPosition = position
            val item = mList[position]
            when (view.id) {
                R.id.tvItemMPEIn -> {
                    val title = getString(R.string.manage_product_edit_in_price)
                    showInputDialog(title, "0.00", "${item.in_price}", InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                }
                R.id.tvItemMPEPlus -> {
                    val title = getString(R.string.manage_product_edit_plus_price)
                    showInputDialog(title, "0.00", "${item.plus_price}", InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                }
                R.id.tvItemMPEOut -> {
                    val title = getString(R.string.manage_product_edit_out_price)
                    showInputDialog(title, "0.00", "${item.out_price}", InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                }
                R.id.tvItemMPEStocks -> {
                    val title = getString(R.string.manage_product_edit_stocks)
                    showInputDialog(title, "0", "${item.stocks}", InputType.TYPE_CLASS_NUMBER)
                }
            }
        }

        titleRightName.setOnClickListener {
            var logStr = StringBuilder()
            // Rebuild from the current list so repeated save attempts don't queue duplicates
            mChangedList.clear()
            // Each row becomes one ProductEditEntity, so three stores give three entries. The
            // summary lists prices and the VIP flag for every row, and the stock only for rows
            // whose is_server is 0.
            for (entity in mList) {
                mChangedList.add(ProductEditEntity(entity.in_price, entity.out_price, entity.plus_price, entity.product_id, entity.stocks, entity.store_id, entity.is_share_vip))
                logStr.append("\n")
                        .append(entity.store_name)
                        .append("\n")
                        .append("进货价:")
                        .append(entity.in_price)
                        .append(" ")
                        .append("会员价")
                        .append(entity.plus_price)
                        .append(" ")
                        .append("零售价")
                        .append(entity.out_price)
                        .append("\n")
                        .append("会员价")
                        .append(if (entity.is_share_vip == 1) "开启" else "关闭")
                if (entity.is_server == 0) {
                    logStr.append(" ")
                            .append("库存:")
                            .append(entity.stocks)
                }
                logStr.append("\n")
            }

            // The dialog can't be dismissed without a choice. onCancel leaves mChangedList filled,
            // and the next save click rebuilds it.
            TipsDialog(mPresenter.mContext)
                    .cancelAble(false)
                    .setTitleRes(R.string.default_modify_content)
                    .setContent(logStr.toString())
                    .setCallBack(object : TipsDialog.CallBack {
                        override fun onConfirm() {
                            // mChangedList is read at confirm time, so it holds the rows built by
                            // this click.
                            mPresenter.saveEdit(mChangedList)
                        }

                        override fun onCancel() {

                        }

                    })
                    .show()

        }

        // The adapter reports whether every row now has the VIP flag on; the equality check skips
        // setOpened when the header switch already shows that state.
        mAdapter?.mCallBack = object : ManageProductEditAdapter.CallBack {
            override fun switchAll(isAll: Boolean) {
                if (switchItemMPEPlus.isOpened == isAll) {
                    return
                }
                switchItemMPEPlus.setOpened(isAll)
            }
        }

        // Toggling the header switch overwrites is_share_vip on every row, 1 for on and 0 for off,
        // and redraws the whole list.
        switchItemMPEPlus.setOnStateChangedListener(object : SwitchButton.OnStateChangedListener {
            override fun toggleToOn(view: SwitchButton?) {
                switchItemMPEPlus.setOpened(true)
                for (entity in mList) {
                    entity.is_share_vip = 1
                }
                mAdapter?.notifyDataSetChanged()
            }

            override fun toggleToOff(view: SwitchButton?) {
                switchItemMPEPlus.setOpened(false)
                for (entity in mList) {
                    entity.is_share_vip = 0
                }
                mAdapter?.notifyDataSetChanged()
            }

        })

        //统一
        tvItemMPEInPrice.setOnClickListener(this)
        tvItemMPEPlusPrice.setOnClickListener(this)
        tvItemMPEOutPrice.setOnClickListener(this)
        tvItemMPEStocks.setOnClickListener(this)
    }

    /**
     * Header cells set mOptPosition to the sentinel before opening the dialog, so the entered
     * value lands on every row; these dialogs get no prefill.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvItemMPEInPrice -> {
                mOptPosition = mUnitePosition
                val title = getString(R.string.manage_product_edit_in_price)
                showInputDialog(title, tvItemMPEInPrice.text.toString(), "", InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            }
            R.id.tvItemMPEPlusPrice -> {
                mOptPosition = mUnitePosition
                val title = getString(R.string.manage_product_edit_plus_price)
                showInputDialog(title, tvItemMPEPlusPrice.text.toString(), "", InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            }
            R.id.tvItemMPEOutPrice -> {
                mOptPosition = mUnitePosition
                val title = getString(R.string.manage_product_edit_out_price)
                showInputDialog(title, tvItemMPEOutPrice.text.toString(), "", InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            }
            R.id.tvItemMPEStocks -> {
                mOptPosition = mUnitePosition
                val title = getString(R.string.manage_product_edit_stocks)
                showInputDialog(title, tvItemMPEStocks.text.toString(), "", InputType.TYPE_CLASS_NUMBER)
            }
        }
    }

    /**
     * Input is capped at 6 characters, and an empty submit is ignored, so clearing the field and
     * confirming changes nothing. The title string doubles as the key that applyInput switches on
     * to pick the field.
     */
    private fun showInputDialog(title: String, hint: String, preFill: String, inputType: Int) {
        MaterialDialog(this)
                .title(text = title)
                .input(hint = hint,
                        prefill = preFill,
                        inputType = inputType,
                        maxLength = 6,
                        callback = { _, text ->
                            if (text.isEmpty()) return@input
                            applyInput(title, text)
                        })
                .show()
    }

    private fun applyInput(title: String, text: CharSequence) {
        when (title) {
            getString(R.string.manage_product_edit_in_price) -> {
                val inPrice = text.toString().toDoubleOrNull() ?: return
                if (mOptPosition == mUnitePosition) {
                    tvItemMPEInPrice.text = NumberUtils.saveTwo(inPrice)
                    for (entity in mList) {
                        entity.in_price = inPrice
                    }
                    mAdapter?.notifyDataSetChanged()
                } else {
                    mList[mOptPosition].in_price = inPrice
                    mAdapter?.notifyItemChanged(mOptPosition)
                }
            }
            getString(R.string.manage_product_edit_out_price) -> {
                val outPrice = text.toString().toDoubleOrNull() ?: return
                if (mOptPosition == mUnitePosition) {
                    tvItemMPEOutPrice.text = NumberUtils.saveTwo(outPrice)
                    for (entity in mList) {
                        entity.out_price = outPrice
                    }
                    mAdapter?.notifyDataSetChanged()
                } else {
                    mList[mOptPosition].out_price = outPrice
                    mAdapter?.notifyItemChanged(mOptPosition)
                }
            }
            getString(R.string.manage_product_edit_plus_price) -> {
                val plusPrice = text.toString().toDoubleOrNull() ?: return
                if (mOptPosition == mUnitePosition) {
                    tvItemMPEPlusPrice.text = NumberUtils.saveTwo(plusPrice)
                    for (entity in mList) {
                        entity.plus_price = plusPrice
                    }
                    mAdapter?.notifyDataSetChanged()
                } else {
                    mList[mOptPosition].plus_price = plusPrice
                    mAdapter?.notifyItemChanged(mOptPosition)
                }
            }
            getString(R.string.manage_product_edit_stocks) -> {
                // Stock is a whole number; its dialog opened with TYPE_CLASS_NUMBER and no decimal
                // flag, and the header shows the number unformatted.
                val stocks = text.toString().toInt()
                if (mOptPosition == mUnitePosition) {
                    tvItemMPEStocks.text = "$stocks"
                    for (entity in mList) {
                        entity.stocks = stocks
                    }
                    mAdapter?.notifyDataSetChanged()
                } else {
                    mList[mOptPosition].stocks = stocks
                    mAdapter?.notifyItemChanged(mOptPosition)
                }
            }
        }
    }

    /**
     * Writes presenter-supplied text straight into the stock label.
     */
    override fun showStocksStr(str: String) {
        tvMPEStocks.text = str
    }

    /**
     * Refills mList in place and titles the screen with the first row's name. The header switch
     * opens only if no row has is_share_vip 0: rows flagged 1, 1, 0 leave it closed, and an empty
     * list leaves it open because the loop finds no 0.
     */
    override fun showList(list: List<ProductManageEditEntity>) {
        mList.clear()
        mList.addAll(list)
        mAdapter?.notifyDataSetChanged()
        if (mList.isNotEmpty()) {
            titleName.text = mList.first().name
        }
        var isVip = true
        for (entity in mList) {
            if (entity.is_share_vip == 0) {
                isVip = false
                break
            }
        }

        switchItemMPEPlus.setOpened(isVip)
    }

    /**
     * Holds the rows sent on the last confirmed save; it is rebuilt on each save click and emptied
     * by onSaveSuccess.
     */
    internal var mChangedList: MutableList<ProductEditEntity> = mutableListOf()

    /**
     * Clears the pending rows and sets RESULT_OK for the caller; this method does not close the
     * screen itself.
     */
    override fun onSaveSuccess() {
        mChangedList.clear()
        setResult(Activity.RESULT_OK)
    }

}
