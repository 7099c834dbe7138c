/*
 * Creates a stock transfer order: the user enters a name and an optional remark, and picks an
 * inbound and an outbound warehouse from one shared single-choice dialog. The dialog is built only
 * after the view model's ldList delivers the chain stores. mIsInStore is set just before the
 * dialog opens and tells its callback which side to fill. When ldSave emits, the activity posts an
 * InventoryAllocationHomeEvent, opens InventoryChooseProductAct with the emitted string and the
 * outbound store id, and finishes.
 */
package com.snail.stargazing.mvp.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.snail.link.base.AppActivity
import com.snail.stargazing.R
import com.snail.stargazing.app.utils.Jump
import com.snail.stargazing.custom.view.SingleCheckDialog
import com.snail.stargazing.databinding.ActInventoryAllocationCreateBinding
import com.snail.stargazing.event.InventoryAllocationHomeEvent
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.viewmodel.InventoryAllocationCreateViewModel
import org.greenrobot.eventbus.EventBus

class InventoryAllocationCreateAct :
    AppActivity<InventoryAllocationCreateViewModel, ActInventoryAllocationCreateBinding>(),
    View.OnClickListener {

    private var mStoreDialog : SingleCheckDialog ?=null

    /**
     * A store id of 0 means no warehouse is chosen yet; submitData rejects either side while it is
     * 0.
     */
    private var mInStoreId = 0
    private var mOutStoreId = 0
    private var mIsInStore = true

    override fun layoutId(): Int {
        return R.layout.act_inventory_allocation_create
    }

    override fun createViewModel() {
        mViewModel =
            ViewModelProvider(this).get(InventoryAllocationCreateViewModel::class.java)
    }

    override fun init() {
        initView()
        initEvent()
        mViewModel.getChainStores()
    }

    private fun initView() {
        mBinding!!.includeTitle.titleName.text = "新增调拨单"
    }

    private fun initEvent() {
        // Clicks routed through the binding variable land in onClick, which tells the views apart
        // by identity.
        mBinding!!.onClick = this
        mBinding!!.includeTitle.ivTitleBack.setOnClickListener(this)

        mViewModel.ldList.observe(this, Observer<List<ChainStore>> {
            initStoreDialog(it)
        })

        mViewModel.ldSave.observe(this) {
            EventBus.getDefault().post(InventoryAllocationHomeEvent())

            val bundle = Bundle()
            bundle.putString("STRING", it)
            bundle.putInt("ID", mOutStoreId)
            Jump.activity(this, InventoryChooseProductAct::class.java, bundle)

            // Finishing removes this form from the back stack, so going back from the product
            // chooser does not return here.
            finish()
        }

    }

    private fun initStoreDialog(stores: List<ChainStore>) {
        val names = mutableListOf<String>()
        val ids = mutableListOf<Int>()
        for (item in stores) {
            names.add(item.store_name ?: "")
            // A store without an id is stored as 0, so picking it leaves that side unchosen as far
            // as submitData is concerned.
            ids.add(item.store_id ?: 0)
        }

        mStoreDialog =
            SingleCheckDialog.newInstance(
                "选择仓库",
                names.toTypedArray()
            )
                .setOnSingleCheckListener(object : SingleCheckDialog.OnSingleCheckListener {
                    override fun onResult(position: Int, item: String) {
                        if (mIsInStore) {
                            // ids and names are filled in the same loop, so a dialog position
                            // indexes both lists alike.
                            mInStoreId = ids[position]
                            mBinding!!.tvIaCreateIn.text = item
                        } else {
                            mOutStoreId = ids[position]
                            mBinding!!.tvIaCreateOut.text = item
                        }
                    }

                    override fun onDismiss() {}

                })
    }

    override fun onClick(v: View) {
        when {
            v === mBinding!!.includeTitle.ivTitleBack -> {
                finish()
            }

            v === mBinding!!.tvIaCreateIn -> {
                mIsInStore = true
                // mStoreDialog stays null until the store list arrives, so taps before then do
                // nothing.
                mStoreDialog?.show(supportFragmentManager, "")
            }

            v === mBinding!!.tvIaCreateOut -> {
                mIsInStore = false
                mStoreDialog?.show(supportFragmentManager, "")
            }

            v === mBinding!!.tvIaHomeSave -> {
                submitData()
            }
        }
    }

    private fun submitData() {
        // Checks run in the order name, inbound, outbound, and only the first failure is shown;
        // e.g. with a name and only the outbound store picked, the user gets the inbound warehouse
        // prompt.
        val name = mBinding!!.edIaCreateName.text?.toString() ?: ""
        if (TextUtils.isEmpty(name)) {
            showMessage("请填写调拨单名称")
            return
        }
        if (mInStoreId == 0) {
            showMessage("请选择调入仓库")
            return
        }
        if (mOutStoreId == 0) {
            showMessage("请选择调出仓库")
            return
        }
        val mark = mBinding!!.edIaCreateMark.text?.toString() ?: ""
        mViewModel.saveAllocation(mOutStoreId, mInStoreId, name, mark)
    }

}
