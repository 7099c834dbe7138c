/*
 * Shows one order's detail as a header view above a paged product list. init sets up the views,
 * registers the LiveData observers, then sends the detail request and the first page request. The
 * view model's LiveData pushes results back into showDetail, showList and the header's total
 * field. getList and showList share mPage and mList to drive load-more paging.
 */
package com.snail.stargazing.mvp.ui.activity

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.eric.basic.base.utils.DateUtils
import com.snail.common.utils.NumberUtil
import com.snail.link.base.AppActivity
import com.snail.stargazing.R
import com.snail.stargazing.databinding.ActInventoryAllocationDetailBinding
import com.snail.stargazing.databinding.HeaderInventoryAllocationDetailBinding
import com.snail.stargazing.mvp.model.entity.AllocationDetailEntity
import com.snail.stargazing.mvp.model.entity.AllocationProductListEntity.AllocationProductEntity
import com.snail.stargazing.mvp.model.entity.Pager
import com.snail.stargazing.mvp.ui.adapter.InventoryAllocationDetailAdapter
import com.snail.stargazing.mvp.viewmodel.InventoryAllocationDetailViewModel

/**
 * 调拨单详情
 */
class InventoryAllocationDetailAct :
    AppActivity<InventoryAllocationDetailViewModel, ActInventoryAllocationDetailBinding>() {

    private lateinit var mAdapter: InventoryAllocationDetailAdapter
    private var mHeader: HeaderInventoryAllocationDetailBinding? = null
    /**
     * Next page to request. It starts at 1 and only showList moves it, using the returned pager.
     */
    private var mPage = 1
    /**
     * Passed to the adapter by reference. showList changes it in place and then notifies the
     * adapter.
     */
    private val mList = arrayListOf<AllocationProductEntity>()
    /**
     * Read from the intent extra "STRING", or empty when that extra is absent; both requests
     * receive it unchanged.
     */
    private var mOrderCode = ""

    override fun createViewModel() {
        mViewModel =
            ViewModelProvider(this).get(InventoryAllocationDetailViewModel::class.java)
    }

    override fun init() {
        // initView must run before initData so that mOrderCode is set before either request goes
        // out.
        initView()
        initRecycler()
        initEvent()
        initData()
    }

    private fun initView() {
        mBinding.includeTitle.titleName.text = "调拨单"
        mOrderCode = intent.extras?.getString("STRING") ?: ""
    }

    private fun initRecycler() {
        mAdapter = InventoryAllocationDetailAdapter(mList)
        mBinding.includeRefresh.rv.layoutManager = LinearLayoutManager(this)
        mBinding.includeRefresh.rv.adapter = mAdapter
        initHeader()
    }

    /**
     * Inflated with no parent because the adapter, not a ViewGroup, holds the header; it sits
     * above every product row.
     */
    private fun initHeader() {
        mHeader =
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.header_inventory_allocation_detail,
                null,
                false
            )
        mHeader?.apply {
            mAdapter.addHeaderView(root)
        }
    }

    private fun initEvent() {
        mBinding.includeTitle.ivTitleBack.setOnClickListener { finish() }
        // With refresh disabled, paging only ever moves forward through load-more.
        mBinding.includeRefresh.srl.setEnableRefresh(false)
        mBinding.includeRefresh.srl.setOnLoadMoreListener { getList() }
        mViewModel.ldList.observe(this) { showList(it.list, it.pager) }
        mViewModel.ldDetail.observe(this) { showDetail(it) }
        mViewModel.ldTotal.observe(this) { mHeader?.tvIaDetailTotal?.text =NumberUtil.trim0(it.total_from_in_price) }

    }

    private fun initData() {
        mViewModel.getAllocationDetail(mOrderCode)
        getList()
    }

    private fun showDetail(entity: AllocationDetailEntity?) {
        if (entity == null) {
            return
        }
        mHeader?.apply {
            // A string template turns a null field into the text "null".
            tvIaDetailName.text = "${entity.name}"
            tvIaDetailUser.text = "${entity.opt_user_name}"
            tvIaDetailUserComplete.text = "${entity.done_user_name}"
            // A missing timestamp falls back to 0L and is still formatted rather than left blank.
            tvIaDetailCreateTime.text =
                DateUtils.stampToDate("yyyy/MM/dd HH:mm:ss", entity.created ?: 0L)
            tvIaDetailCompleteTime.text =
                DateUtils.stampToDate("yyyy/MM/dd HH:mm:ss", entity.updated ?: 0L)
            tvIaDetailMark.text = "${entity.mark}"

            tvIaDetailOut.text = "${entity.from_warehouse_name}"
            tvIaDetailIn.text = "${entity.to_warehouse_name}"
        }
    }

    private fun getList() {
        mViewModel.getAllocationProductList(mOrderCode, mPage)
    }

    private fun showList(list: List<AllocationProductEntity>?, pager: Pager?) {
        // Both finish calls run on every result, so the spinner stops whether this was the first
        // load or a later page.
        mBinding.includeRefresh.srl.finishRefresh()
        mBinding.includeRefresh.srl.finishLoadMore()
        // Only page 1 replaces the rows; later pages append. Example: page 1 returns 20 rows and
        // the pager has more data, so mPage becomes 2 and the next load-more appends page 2.
        if (mPage == 1) {
            mList.clear()
        }
        list?.let {
            mList.addAll(it)
        }
        mAdapter.notifyDataSetChanged()
        // With a null pager, neither the no-more-data flag nor mPage changes, so the next
        // load-more asks for the same page again.
        pager?.let {
            if (it.isHaveMoreData()) {
                mBinding.includeRefresh.srl.setNoMoreData(false)
                mPage = it.currentPage!! + 1
            } else {
                mBinding.includeRefresh.srl.setNoMoreData(true)
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.act_inventory_allocation_detail
    }
}
