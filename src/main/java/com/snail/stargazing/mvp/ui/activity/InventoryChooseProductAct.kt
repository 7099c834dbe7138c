/*
 * Lets the user pick products from an outbound store's inventory and submit them to an allocation
 * order. The order code and store id arrive as intent extras, and the view model loads the
 * category list and a paged product list. Loaded pages are appended to mList, which the adapter
 * displays. Selections are kept in the adapter's choose collection, and syncChooseCount refreshes
 * the select-all toggle and the count after every change. Searching, picking a category and
 * scanning all reload from page one, and a successful submit opens the edit screen and finishes
 * with RESULT_OK.
 */
package com.snail.stargazing.mvp.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.zxing.integration.android.IntentIntegrator
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.snail.link.base.AppActivity
import com.snail.stargazing.R
import com.snail.stargazing.app.utils.Jump
import com.snail.stargazing.custom.view.ProductCategoryPop
import com.snail.stargazing.databinding.ActInventoryChooseProductBinding
import com.snail.stargazing.mvp.model.entity.Category
import com.snail.stargazing.mvp.model.entity.InventoryStoreProductEntity
import com.snail.stargazing.mvp.model.entity.Pager
import com.snail.stargazing.mvp.ui.adapter.InventoryChooseProductAdapter
import com.snail.stargazing.mvp.viewmodel.InventoryChooseProductViewModel
import com.tbruyelle.rxpermissions2.RxPermissions

class InventoryChooseProductAct : AppActivity<InventoryChooseProductViewModel, ActInventoryChooseProductBinding>() {

    /**
     * Created in initRecycler; initEvent attaches a listener to it, so it must exist before
     * initEvent runs.
     */
    private lateinit var mAdapter: InventoryChooseProductAdapter

    private var mCategoryPop: ProductCategoryPop? = null

    private var mOrderCode = ""
    private var mOutStoreId = 0
    /**
     * Stays null until a category is picked in the popup, and is sent as the filter on every list
     * request.
     */
    private var mCategoryId: Int? = null
    private var mKw = ""
    /**
     * Holds the next page to request: getList resets it to 1 on refresh, and showList advances it
     * from the returned pager.
     */
    private var mPage = 1
    /**
     * The adapter is built on this same list, so changing it and then notifying the adapter
     * updates the rows.
     */
    private val mList = ArrayList<InventoryStoreProductEntity>()

    /**
     * Order matters: initEvent uses mAdapter, which initRecycler creates.
     */
    override fun init() {
        initView()
        initRecycler()
        initEvent()
        initData()
    }

    override fun createViewModel() {
        mViewModel = ViewModelProvider(this).get(InventoryChooseProductViewModel::class.java)
    }

    private fun initView() {
        mBinding.includeTitle.titleName.text = "选择商品"
        intent.extras?.let { bundle ->
            mOrderCode = bundle.getString("STRING") ?: ""
            mOutStoreId = bundle.getInt("ID", 0)
        }
    }

    private fun initRecycler() {
        mAdapter = InventoryChooseProductAdapter(mList)
        mBinding.includeRefresh.rv.layoutManager = LinearLayoutManager(this)
        mBinding.includeRefresh.rv.adapter = mAdapter
    }

    private fun initEvent() {
        mBinding.setOnClick(this)
        mBinding.includeTitle.ivTitleBack.setOnClickListener { finish() }
        mBinding.edIcpSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyword is kept so later refreshes and load-more requests reuse it.
                mKw = v.text.toString()
                getList()
                true
            } else {
                false
            }
        }
        mBinding.includeRefresh.srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Leaves mPage unchanged; showList has already set it to the page after the last
                // one loaded.
                getList(false)
            }
        })
        mAdapter.setOnItemClickListener { _, _, position ->
            val entity = mList[position]
            // Tapping a row toggles its selection.
            if (mAdapter.isChoose(entity)) {
                mAdapter.removeChoose(entity)
            } else {
                mAdapter.addChoose(entity)
            }
            mAdapter.notifyItemChanged(position)
            syncChooseCount()
        }

        mViewModel.ldCategory.observe(this, {
            initCategoryPop(it)
        })
        mViewModel.ldList.observe(this, {
            showList(it.list, it.pager)
        })
        mViewModel.ldAddProduct.observe(this, {
            val bundle = Bundle()
            bundle.putString("STRING", mOrderCode)
            bundle.putInt("ID", mOutStoreId)
            Jump.activity(this, InventoryAllocationEditProductAct::class.java, bundle)
            // The result is set before finish so the calling screen receives RESULT_OK.
            setResult(RESULT_OK)
            finish()
        })
    }

    private fun initData() {
        mViewModel.getCategoryList()
        getList()
    }

    private fun getList(isRefresh: Boolean = true) {
        if (isRefresh) {
            mPage = 1
        }
        mViewModel.getProductList(mOutStoreId, mCategoryId, mKw, mPage)
    }

    private fun initCategoryPop(list: List<Category>) {
        mCategoryPop = ProductCategoryPop(this).setSourceData(list, true)
            .setOnCategorySelectListener { rootId, childId ->
                mCategoryId = if (childId > 0) childId else rootId
                getList()
            }
    }

    private fun showList(list: List<InventoryStoreProductEntity>?, pager: Pager?) {
        mBinding.includeRefresh.srl.finishRefresh()
        mBinding.includeRefresh.srl.finishLoadMore()

        // mPage is still 1 here for a refresh, so a first-page response replaces the rows instead
        // of appending. Selections in the adapter are not cleared, so choices survive a new
        // search.
        if (mPage == 1) {
            mList.clear()
        }
        if (list != null) {
            mList.addAll(list)
        }
        mAdapter.notifyDataSetChanged()
        syncChooseCount()
        pager?.let {
            if (it.isHaveMoreData()) {
                mBinding.includeRefresh.srl.setNoMoreData(false)
                // For example, a response with currentPage 2 makes the next load-more request page
                // 3. When there is no more data, mPage stays as it is and the footer shows that no
                // more data remains.
                mPage = it.currentPage!! + 1
            } else {
                mBinding.includeRefresh.srl.setNoMoreData(true)
            }
        }
    }

    override fun onClick(v: View) {
        if (v == mBinding.includeTitle.ivTitleBack) {
            finish()
        } else if (v == mBinding.tvIcpCategory) {
            // The popup only exists after the category list has arrived from the view model.
            if (mCategoryPop == null) {
                showMessage(getString(R.string.refresh_and_retry))
            } else {
                mCategoryPop?.showAsDropDown(mBinding.tvIcpCategory)
            }
        } else if (v == mBinding.flIcpScan) {
            toScan()
        } else if (v == mBinding.llIcpAllChoose) {
            switchChooseAll()
        } else if (v == mBinding.tvIcpConfirm) {
            submitData()
        }
    }

    private fun submitData() {
        // The integer keys of the adapter's selection collection are what gets submitted.
        if (mAdapter.choose.size() == 0) {
            showMessage("请选择商品")
            return
        }
        val list = ArrayList<Int>()
        for (i in 0 until mAdapter.choose.size()) {
            list.add(mAdapter.choose.keyAt(i))
        }
        mViewModel.addAllocationProduct(mOrderCode, list)
    }

    private fun switchChooseAll() {
        // Clearing removes every selection, including ones from earlier searches, while selecting
        // all adds only the rows currently loaded.
        if (mBinding.llIcpAllChoose.isSelected) {
            mBinding.llIcpAllChoose.isSelected = false
            mAdapter.choose.clear()
        } else {
            mBinding.llIcpAllChoose.isSelected = true
            mList.forEach {
                mAdapter.addChoose(it)
            }
        }
        mAdapter.notifyDataSetChanged()
        syncChooseCount()
    }

    private fun syncChooseCount() {
        // An empty mList leaves this true, so the toggle shows its selected state and the label
        // reads cancel select-all.
        var isChooseAll = true
        mList.forEach {
            if (!mAdapter.isChoose(it)) {
                isChooseAll = false
            }
        }
        if (isChooseAll) {
            mBinding.llIcpAllChoose.isSelected = true
            mBinding.tvIcpAllChoose.text = "取消全选"
        } else {
            mBinding.llIcpAllChoose.isSelected = false
            mBinding.tvIcpAllChoose.text = "全选"
        }
        // The count covers every chosen entry, not only those in the visible list.
        mBinding.tvIcpCount.text = "${mAdapter.choose.size()}种商品"
    }

    private fun toScan() {
        // The camera permission is requested before the scanner is opened.
        RxPermissions(this).request(Manifest.permission.CAMERA)
            .subscribe { granted ->
                if (granted) {
                    ScanActivity.startForResult(this)
                } else {
                    showMessage(getString(R.string.default_no_permissions_tips))
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // ZXing returns null for results that are not from its scan request, so other activity
        // results are ignored here.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            val keyword = result.contents
            if (!keyword.isNullOrEmpty()) {
                mBinding.edIcpSearch.setText(keyword)
                mKw = keyword
                getList()
            }
        }
    }

    override fun layoutId() = R.layout.act_inventory_choose_product

}
