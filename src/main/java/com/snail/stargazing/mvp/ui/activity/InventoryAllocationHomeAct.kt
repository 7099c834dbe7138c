/*
 * Shows a paged list of inventory allocation orders, filtered by outgoing store, incoming store
 * and a date range, along with total incoming and outgoing cost. init sets up the header, the
 * date-range picker, the list and the listeners, then asks the view model for stores and the first
 * page. The view model's LiveData sends back the store dialog choices, the list rows and the
 * totals. A filter change, a pull-to-refresh or an EventBus event reloads from page 1, while
 * load-more requests mPage, which showList advances from the returned pager.
 */
package com.snail.stargazing.mvp.ui.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.borax12.materialdaterangepicker.date.DatePickerDialog
import com.eric.basic.base.utils.DateUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.snail.common.utils.NumberUtil
import com.snail.link.base.AppActivity
import com.snail.link.constant.RequestCode
import com.snail.stargazing.R
import com.snail.stargazing.app.utils.Jump
import com.snail.stargazing.app.utils.ex.getBeginSecStamp
import com.snail.stargazing.app.utils.ex.getEndSecStamp
import com.snail.stargazing.custom.view.SingleCheckDialog
import com.snail.stargazing.databinding.ActInventoryAllocationHomeBinding
import com.snail.stargazing.event.InventoryAllocationHomeEvent
import com.snail.stargazing.mvp.model.entity.AllocationHomeEntity
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.Pager
import com.snail.stargazing.mvp.ui.adapter.InventoryAllocationHomeAdapter
import com.snail.stargazing.mvp.viewmodel.InventoryAllocationHomeViewModel
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InventoryAllocationHomeAct:AppActivity<InventoryAllocationHomeViewModel,ActInventoryAllocationHomeBinding>() {

    private var mDatePicker: DatePickerDialog? = null
    private var mStoreDialog: SingleCheckDialog? = null
    /**
     * Store filters sent with every list request; 0 is the id paired with the "全部门店" entry in the
     * store dialog.
     */
    private var mOutStoreId = 0
    private var mInStoreId = 0;
    /**
     * Both bounds start as the first day of this month and the end of today, and change only when
     * the picker returns a valid range.
     */
    private var beginTime = 0L
    private var endTime = 0L
    /**
     * Page passed to the next request: getList resets it to 1 on refresh, and showList sets it to
     * currentPage + 1 when more data exists.
     */
    private var mPage = 1

    private lateinit var mAdapter: InventoryAllocationHomeAdapter
    private val mList = ArrayList<AllocationHomeEntity.AllocationHomeListEntity>()

    override fun createViewModel() {
        this.mViewModel = ViewModelProvider(this).get(InventoryAllocationHomeViewModel::class.java)
    }

    /**
     * initRecycler must run before initEvent, because initEvent reads the lateinit mAdapter and
     * would throw if it were not yet assigned.
     */
    override fun init() {
        initView()
        initPicker()
        initRecycler()
        initEvent()
        initData()

    }

    private fun initView() {
        mBinding.includeTitle.titleName.text = "调拨清单"
        beginTime = DateUtils.getFistDayOfThisMonthStamp()
        endTime = DateUtils.getTodayEndSecondStamp()
        mBinding.tvIaHomeBeginTime.text = DateUtils.stampToDate("yyyy/MM/dd",beginTime)
        mBinding.tvIaHomeEndTime.text  = DateUtils.stampToDate("yyyy/MM/dd",endTime)
        mBinding.tvIaHomeIn.text = "全部门店"
        mBinding.tvIaHomeOut.text = "全部门店"
    }

    private fun initPicker() {
        val calendar = Calendar.getInstance()
        mDatePicker = DatePickerDialog.newInstance(
            { _, startYear, startMonth, startDay, endYear, endMonth, endDay ->
                val begin = getBeginSecStamp(startYear, startMonth, startDay)
                // The picker's end day is widened by 86400 - 1, so an end stamp E becomes E +
                // 86399 before it is compared with begin.
                val end = getEndSecStamp(endYear, endMonth, endDay) + 86400 - 1L
                // An inverted range only shows a message, and the previous filters stay in place.
                if (end < begin) {
                    showMessage(getString(R.string.public_tips_end_must_bigger_than_begin))
                } else {
                    beginTime = begin
                    endTime = end
                    mBinding.tvIaHomeBeginTime.text = DateUtils.stampToDate("yyyy/MM/dd",beginTime)
                    mBinding.tvIaHomeEndTime.text  = DateUtils.stampToDate("yyyy/MM/dd",endTime)
                    getList()
                }
            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DATE])
        mDatePicker?.setAccentColor(ContextCompat.getColor(this,R.color.colorTheme))
        mDatePicker?.setStartTitle(getString(R.string.public_begin_time))
        mDatePicker?.setEndTitle(getString(R.string.public_end_time))
    }

    private fun initRecycler() {
        mAdapter = InventoryAllocationHomeAdapter(mList)
        mBinding.includeRefresh.rv.layoutManager = LinearLayoutManager(this)
        mBinding.includeRefresh.rv.adapter = mAdapter

    }

    private fun initEvent() {
        mBinding.setOnClick(this)
        mBinding.includeTitle.ivTitleBack.setOnClickListener(this)

        // Pull-to-refresh restarts at page 1, while load-more keeps mPage so that results are
        // appended.
        mBinding.includeRefresh.srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getList(false)
            }
        })
        // position indexes mList directly because the adapter was built on this same list
        // instance.
        mAdapter.setOnItemClickListener { _, _, position ->
            toDetail(mList[position])
        }
        // Until the store list arrives, mStoreDialog is null, so taps on either store row do
        // nothing.
        mViewModel.ldStore.observe(this, Observer { initStoreDialog(it) })
        mViewModel.ldList.observe(this, Observer { showList(it.list,it.pager) })
        mViewModel.ldTotal.observe(this, Observer {
            // Each total is passed through NumberUtil.trim0 and prefixed with the yuan sign.
            mBinding.tvIaHomeInCost.text = "¥"+NumberUtil.trim0(it.total_to_in_price)
            mBinding.tvIaHomeOutCost.text = "¥"+ NumberUtil.trim0(it.total_from_in_price)
        })
    }

    private fun initData() {
        mViewModel.getChainStores()
        getList()
    }

    private fun toDetail(entity: AllocationHomeEntity.AllocationHomeListEntity) {
        val bundle= Bundle()
        bundle.putString("STRING",entity.order_code)
        // Status 2 opens the detail screen. Any other status opens the edit screen for a result
        // with RequestCode.CODE_ZERO, passing from_warehouse_id, or 0 when it is null.
        if (entity.status==2) {
            Jump.activity(this,InventoryAllocationDetailAct::class.java,bundle)
        } else {
            bundle.putInt("ID",entity.from_warehouse_id?:0)
            Jump.activityForResult(this,InventoryAllocationEditProductAct::class.java,RequestCode.CODE_ZERO,bundle)
        }
    }

    /**
     * Any InventoryAllocationHomeEvent, even a null one, reloads the first page on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInventoryAllocationHomeEvent(event: InventoryAllocationHomeEvent?) {
        getList()
    }

    private fun getList(isRefresh:Boolean = true) {
        // A refresh starts from page 1, so showList clears the old rows when the response comes
        // back.
        if (isRefresh) mPage =1
        mViewModel.getAllocationListAndTotal(mOutStoreId,mInStoreId,beginTime,endTime,mPage)
    }

    /**
     * 调入调出选择
     */
    private fun initStoreDialog(stores: List<ChainStore>) {
        // list and storeIds run in parallel, so a dialog position maps straight to an id; index 0
        // is the all-stores entry with id 0, and a store with a null id also maps to 0.
        val list = mutableListOf("全部门店")
        val storeIds= mutableListOf(0)
        stores.forEach {
            list.add(it.store_name?:"")
            storeIds.add(it.store_id?:0)
        }
        mStoreDialog = SingleCheckDialog.newInstance("选择仓库", list.toTypedArray())
                .setOnSingleCheckListener(object : SingleCheckDialog.OnSingleCheckListener {
                    override fun onResult(position: Int, item: String) {
                        // One dialog serves both filters, and mIsInStore, set in onClick just
                        // before the dialog is shown, picks which one this choice updates.
                        if (mIsInStore) {
                            mInStoreId = storeIds[position]
                            mBinding.tvIaHomeIn.text = item
                        } else {
                            mOutStoreId = storeIds[position]
                            mBinding.tvIaHomeOut.text = item
                        }
                        getList()
                    }

                    override fun onDismiss() { }
                })
    }

    private fun showList(list: List<AllocationHomeEntity.AllocationHomeListEntity>?, pager: Pager?) {
        mBinding.includeRefresh.srl.finishRefresh()
        mBinding.includeRefresh.srl.finishLoadMore()
        // Only page 1 replaces the rows. For example, a refresh sets mPage to 1 and clears the
        // list, then the pager moves mPage to 2, so the load-more response is appended.
        if (mPage==1) mList.clear()
        list?.let { mList.addAll(it) }
        mAdapter.notifyDataSetChanged()
        // With a null pager, the no-more-data flag and mPage stay as they were.
        if (pager!=null) {
            if (pager.isHaveMoreData()){
                mBinding.includeRefresh.srl.setNoMoreData(false)
                // For example, a pager with currentPage 3 that reports more data sets the next
                // request to page 4.
                mPage = pager.currentPage!! +1
            } else {
                mBinding.includeRefresh.srl.setNoMoreData(true)
            }
        }
    }

    /**
     * Decides whether the shared store dialog updates the incoming or the outgoing filter.
     */
    private var mIsInStore = true
    override fun onClick(v: View?) {
        when(v) {
            mBinding.includeTitle.ivTitleBack -> finish()
            // The date picker is shown with fragmentManager, while the store dialog below uses
            // supportFragmentManager.
            mBinding.llIaHomeTime -> mDatePicker?.show(fragmentManager,"")
            mBinding.llIaHomeIn -> { mIsInStore = true; mStoreDialog?.show(supportFragmentManager,"") }
            mBinding.llIaHomeOut -> { mIsInStore = false; mStoreDialog?.show(supportFragmentManager,"") }
            // The create screen is opened without a request code, so no result comes back to this
            // screen from it.
            mBinding.tvIaHomeCreate-> Jump.activity(this,InventoryAllocationCreateAct::class.java)
        }
    }

    override fun layoutId(): Int {
        return R.layout.act_inventory_allocation_home
    }
}
