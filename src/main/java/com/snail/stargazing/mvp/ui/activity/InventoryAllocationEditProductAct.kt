/*
 * Shows the products of one allocation order and lets the user search, page through, change
 * quantities, remove items, add products, scan a code as a search term and complete the order. The
 * ViewModel makes every request and replies through ldList, ldEdit, ldRemove and ldComplete, which
 * are observed in initEvent. mList is the adapter's own backing list, so each reply mutates it in
 * place, notifies the adapter and refreshes the product-count label. mPage and mKw carry paging
 * and keyword state from one list request to the next.
 */
package com.snail.stargazing.mvp.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.google.zxing.integration.android.IntentIntegrator
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.snail.common.utils.NumberUtil
import com.snail.link.base.AppActivity
import com.snail.link.constant.RequestCode
import com.snail.stargazing.R
import com.snail.stargazing.app.utils.Jump
import com.snail.stargazing.databinding.ActInventoryAllocationEditProductBinding
import com.snail.stargazing.event.InventoryAllocationHomeEvent
import com.snail.stargazing.mvp.model.entity.AllocationProductListEntity
import com.snail.stargazing.mvp.model.entity.Pager
import com.snail.stargazing.mvp.ui.adapter.InventoryAllocationEditAdapter
import com.snail.stargazing.mvp.viewmodel.InventoryAllocationEditProductViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.EventBus

class InventoryAllocationEditProductAct :
    AppActivity<InventoryAllocationEditProductViewModel, ActInventoryAllocationEditProductBinding>() {
    /**
     * Read from the "STRING" and "ID" extras; the order code goes with every request, while the
     * store id is only forwarded to the add-product screen.
     */
    private var mOrderCode = ""
    private var mOutStoreId = 0

    /**
     * Next page to request: getList resets it to 1 on refresh, and showList advances it from the
     * returned pager.
     */
    private var mPage = 1
    /**
     * Keyword sent with every list request; set by the search key or a scan, and kept across
     * pull-to-refresh.
     */
    private var mKw = ""
    private lateinit var mAdapter: InventoryAllocationEditAdapter
    /**
     * The same instance is handed to the adapter, so it must be changed in place and then followed
     * by a notify call.
     */
    private val mList = arrayListOf<AllocationProductListEntity.AllocationProductEntity>()

    override fun createViewModel() {
        mViewModel =
            ViewModelProvider(this).get(InventoryAllocationEditProductViewModel::class.java)
    }

    /**
     * initRecycler must precede initEvent because initEvent attaches listeners to the lateinit
     * mAdapter; initView must precede initData so the first request carries the order code.
     */
    override fun init() {
        initView()
        initRecycler()
        initEvent()
        initData()
    }


    private fun initView() {
        mBinding.includeTitle.titleName.text = "调拨编辑"
        intent.extras?.let {
            // Missing extras leave the order code empty and the store id 0.
            mOrderCode = it.getString("STRING") ?: ""
            mOutStoreId = it.getInt("ID")
        }
    }

    private fun initRecycler() {
        var rv = mBinding.includeRefresh.rv
        mAdapter = InventoryAllocationEditAdapter(mList)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = mAdapter
    }


    private fun initEvent() {
        mBinding.onClick = this
        mBinding.includeTitle.ivTitleBack.setOnClickListener(this)
        // The keyboard search action stores the text as the keyword and reloads from page 1;
        // returning true consumes only that action.
        mBinding.edIaEditProductSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mKw = v.text.toString()
                // 搜索
                getList()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        mBinding.includeRefresh.srl.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Passing false keeps mPage as showList left it, so after a page-1 reply that has
                // more data, this requests page 2.
                getList(false)
            }
        })
        // Tapping the count opens the quantity dialog, while tapping the delete icon sends the
        // removal at once through showDelDialog, without asking for confirmation.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            var item = mList[position]
            if (view.id == R.id.tv_item_ia_edit_product_count) {
                //修改数量
                showEditDialog(item)
            } else if (view.id == R.id.iv_item_ia_edit_product_del) {
               //删除商品
                showDelDialog(item)
            }
        }

        mViewModel.ldList.observe(this) {
            showList(it.list,it.pager)
        }

        // Each reply finds its own row by id, as another row may have been tapped meanwhile.
        mViewModel.ldEdit.observe(this) { (id, number) ->
            val position = mList.indexOfFirst { it.id == id }
            if (position < 0) return@observe
            mList[position].number = number
            mAdapter.notifyItemChanged(position)
        }

        // Removal replies identify the row by product_id rather than id, unlike ldEdit; an id with
        // no matching row is ignored.
        mViewModel.ldRemove.observe(this) { id ->
            val position = mList.indexOfFirst { it.product_id == id }
            if (position < 0) return@observe
            mList.removeAt(position)
            mAdapter.notifyItemRemoved(position)
            syncProductNumber()
        }

        // Posts InventoryAllocationHomeEvent to its subscribers before closing the screen.
        mViewModel.ldComplete.observe(this) {
            EventBus.getDefault().post(InventoryAllocationHomeEvent())
            finish()
        }
    }

    private fun initData() {
        getList()
    }


    private fun showEditDialog(item: AllocationProductListEntity.AllocationProductEntity) {
        var dialog = MaterialDialog(this)
        dialog.title(text = "调拨数量")
        dialog.input(
            inputType = InputType.TYPE_CLASS_NUMBER,
            hint = "请输入调拨数量",
            prefill = (item.number?.toString() ?: ""),
        ) { _, text ->
            if (text.isNotEmpty()) {
                mViewModel.editAllocationProduct(
                    mOrderCode,
                    item.id!!,
                    NumberUtil.convertToInt(text.toString())
                )
            }
        }
        dialog.show()
    }

    private fun showDelDialog(item: AllocationProductListEntity.AllocationProductEntity) {
        mViewModel.removeAllocationProduct(mOrderCode,item.product_id!!)
    }

    /**
     * A refresh restarts at page 1, while load-more reuses the page that the last reply set.
     */
    private fun getList(isRefresh: Boolean = true) {
        if (isRefresh) {
            mPage = 1
        }
        mViewModel.getAllocationProductList(mOrderCode,mPage, mKw)
    }

    private fun showList(
        list: List<AllocationProductListEntity.AllocationProductEntity>?,
        pager: Pager?
    ) {
        mBinding.includeRefresh.srl.finishRefresh()
        mBinding.includeRefresh.srl.finishLoadMore()

        // mPage is read when the reply arrives: a refresh reply replaces the rows, and a later
        // page is appended.
        if (mPage == 1) mList.clear()
        if (list != null) mList.addAll(list)
        mAdapter.notifyDataSetChanged()
        // For example, a reply for page 2 that has more data sets mPage to 3; with no more data,
        // mPage is unchanged and the footer shows that the end has been reached. A null pager
        // changes neither.
        pager?.let {
            if (it.isHaveMoreData()){
                mBinding.includeRefresh.srl.setNoMoreData(false)
                mPage = it.currentPage!!+1
            }else{
                mBinding.includeRefresh.srl.setNoMoreData(true)
            }
        }
        syncProductNumber()
    }

    private fun syncProductNumber() {
        // Counts only the rows loaded so far, not a server-side total.
        mBinding.tvIaHomeTotal.text = "${mList.size}种商品"
    }

    override fun onClick(v: View) {
        when (v) {
            mBinding.includeTitle.ivTitleBack -> {
                finish()
            }
            mBinding.includeTitle.titleRightName -> {

            }
            mBinding.flIaEditProductScan -> { // 扫码
                toScan()
            }
            mBinding.llIaEditProductEdit -> { //编辑
             changeEditStatus()
            }
            mBinding.llIaEditProductAdd -> { //添加
               toAddProduct()
            }
            // Saving a draft only closes the screen; no request is made here.
            mBinding.tvIaHomeSave -> { //保存草稿
                finish()
            }
            mBinding.tvIaHomeConfirm -> { //完成调拨
                showCompleteDialog()
            }
        }
    }

    /**
     * The button's selected state is the single flag for edit mode, and the adapter's reduce
     * controls are switched to match it.
     */
    private fun changeEditStatus() {
        if (mBinding.tvIaEditProductEdit.isSelected){
            mBinding.tvIaEditProductEdit.isSelected = false
            mBinding.tvIaEditProductEdit.text = "编辑"
            mAdapter.isShowReduce(false)
        }else{
            mBinding.tvIaEditProductEdit.isSelected = true
            mBinding.tvIaEditProductEdit.text = "完成"
            mAdapter.isShowReduce(true)
        }
    }

    private fun toAddProduct() {
        var bundle = Bundle()
        bundle.putString("STRING",mOrderCode)
        bundle.putInt("ID",mOutStoreId)
        // Uses RequestCode.CODE_ZERO, which onActivityResult matches to close this screen after a
        // successful add.
        Jump.activityForResult(this,InventoryChooseProductAct::class.java,RequestCode.CODE_ZERO,bundle)
    }

    private fun showCompleteDialog() {
        var dialog = MaterialDialog(this)
        dialog.title(text = "温馨提示")
            .message(text = "完成调拨后，调拨单中的商品都将无法编辑。是否确认完成调拨？")
            .negativeButton(text = "再看看")
            .positiveButton(text = "完成") {
                // Only the positive button completes the order; the ldComplete reply then closes
                // the screen.
                mViewModel.completeAllocation(mOrderCode)
            }
        dialog.show()
    }

    private fun toScan() {
        // Camera permission is requested on every scan tap; if it is denied, a message is shown
        // instead of opening the scanner.
        RxPermissions(this)
            .request(Manifest.permission.CAMERA)
            .subscribe { granted ->
                if (granted) {
                    ScanActivity.startForResult(this@InventoryAllocationEditProductAct)
                } else { // Oups permission denied
                    showMessage(getString(R.string.default_no_permissions_tips))
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // toAddProduct uses RequestCode.CODE_ZERO; a successful add closes this screen too.
        if (requestCode == RequestCode.CODE_ZERO && resultCode == Activity.RESULT_OK) {
            //添加商品成功
            finish()
        }

        // A non-null parse result is handled as a scan. Empty contents, such as those from a
        // cancelled scan, are ignored; otherwise the code fills the search box and reloads the
        // list from page 1.
        IntentIntegrator.parseActivityResult(requestCode, resultCode, data)?.let {
            val scanCode = it.contents
            if (scanCode.isNullOrEmpty()) return
            mBinding.edIaEditProductSearch.setText(scanCode)
            mKw = scanCode
            getList()
        }
    }

    override fun layoutId(): Int {
        return R.layout.act_inventory_allocation_edit_product
    }

}
