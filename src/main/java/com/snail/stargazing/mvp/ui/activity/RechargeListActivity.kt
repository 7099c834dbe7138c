/*
 * Shows a paged, filterable list of recharge records together with summary totals for a chosen
 * time range. Five filter fields (store id, recharge kind, pay way, begin and end second stamps)
 * are shared state, and each change to them is followed by getCount for the totals and getList for
 * the first page, both sent through the presenter. The presenter answers through
 * onGetStoresResult, showData and showCount, and the filter popup exists only after the store list
 * has arrived. Paging state lives in mCurrentPage and isHaveMoreData, which showData updates and
 * the refresh layout's load-more reads.
 */
package com.snail.stargazing.mvp.ui.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.borax12.materialdaterangepicker.date.DatePickerDialog
import com.eric.basic.base.utils.DateUtils
import com.eric.basic.base.utils.NumberUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.snail.stargazing.R
import com.snail.stargazing.app.ConstantData
import com.snail.stargazing.app.utils.PayWayUtils
import com.snail.stargazing.app.utils.ex.exTag
import com.snail.stargazing.app.utils.ex.getBeginSecStamp
import com.snail.stargazing.app.utils.ex.getEndSecStamp
import com.snail.stargazing.custom.view.TabSelectPop
import com.snail.stargazing.mvp.contract.RechargeListContract
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.Pager
import com.snail.stargazing.mvp.model.entity.RechargeCount
import com.snail.stargazing.mvp.model.entity.RechargeHeaderItem
import com.snail.stargazing.mvp.presenter.RechargeListPresenterImpl
import com.snail.stargazing.mvp.ui.adapter.RechargeListAdapter
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_recharge_list.*
import me.eric.component.mvp.BaseActivity

/**
 * 充值记录
 */
class RechargeListActivity : BaseActivity<RechargeListPresenterImpl>(), RechargeListContract.View {

    private var mDatePicker: DatePickerDialog? = null  //时间选择器
    /**
     * Set from the pager in showData; when false, load-more ends without sending a request.
     */
    private var isHaveMoreData: Boolean = true  //是否还有下一页

    /**
     * Filter values sent with every count and list request; storeId 0 matches the "全部" entry that
     * onGetStoresResult puts first.
     */
    private var payWayInt: Int = 0
    private var rechargeKind: Int = 0
    private var beginTime: Long = 0
    private var endTime: Long = 0
    private var storeId: Int = 0
    private var mStores: MutableList<ChainStore>? = null  //门店列表
    private var mSelectPop: TabSelectPop? = null  //筛选框
    /**
     * Backing list handed to the adapter; showData clears and refills it in place so the adapter
     * sees the new rows.
     */
    private val mList: MutableList<RechargeHeaderItem> = mutableListOf()
    private var mAdapter: RechargeListAdapter? = null
    /**
     * Page sent with the next list request; a refreshing getList resets it to 1 and showData
     * advances it.
     */
    private var mCurrentPage = 1

    override fun getLayout(): Int {
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorDefaultTitle))
        return R.layout.activity_recharge_list
    }

    /**
     * The presenter is assigned before initView, because the date picker and adapter setup read
     * mPresenter.mContext.
     */
    override fun init(savedInstanceState: Bundle?) {
        mPresenter = RechargeListPresenterImpl(this)
        initView()
        initEvent()

        // Stores are requested once here; until they arrive, the filter menu only shows a retry
        // toast.
        mPresenter.getStores()

        getCount()
        getList()
    }

    private fun initView() {
        titleName.setText(R.string.recharge_title)
        childTitleName.setText(R.string.public_all)
        ivTitleMenu2.visibility = View.VISIBLE
        ivTitleMenu2.setImageResource(R.mipmap.ic_screen)

        // The default range runs from the first day of the current month up to now, both in
        // seconds.
        beginTime = DateUtils.getFistDayOfThisMonthStamp()
        endTime = DateUtils.NowSecondStamp()
        tvRLTime.text =
            "${DateUtils.stampToDate("yyyy/MM/dd", beginTime)}-${DateUtils.stampToDate(
                "yyyy/MM/dd",
                endTime
            )}"

        /**
         * 时间选择
         */
        val now = Calendar.getInstance()
        mDatePicker =
            DatePickerDialog.newInstance(
                { _, year, month, dayOfMonth, yearEnd, monthOfYearEnd, dayOfMonthEnd ->
                    val tmpBegin: Long = getBeginSecStamp(year, month, dayOfMonth)
                    // Adds 86400 - 1 = 86399 seconds to the stamp for the picked end day before
                    // the range is checked.
                    val tmpEnd: Long = getEndSecStamp(yearEnd, monthOfYearEnd, dayOfMonthEnd) + 86400 - 1
                    // An inverted range only shows a toast and leaves beginTime, endTime and the
                    // label unchanged.
                    if (tmpEnd < tmpBegin) {
                        showToast(mPresenter.mContext.getString(R.string.public_tips_end_must_bigger_than_begin))
                        return@newInstance
                    }
                    beginTime = tmpBegin
                    endTime = tmpEnd
                    tvRLTime?.text =
                        "${DateUtils.stampToDate("yyyy/MM/dd", beginTime)}-${DateUtils.stampToDate(
                            "yyyy/MM/dd",
                            endTime
                        )}"
                    // Both requests use the new range; getList with its default argument starts
                    // again at page 1.
                    getList()
                    getCount()
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH), //初始化选择月份,注意：月份加一才是当前月
                now.get(Calendar.DAY_OF_MONTH)
            )
        mDatePicker?.let {
            it.accentColor = ContextCompat.getColor(mPresenter.mContext, R.color.colorTheme)
            it.setStartTitle(mPresenter.mContext.getString(R.string.public_begin_time))
            it.setEndTitle(mPresenter.mContext.getString(R.string.public_end_time))
        }

        rvRL.layoutManager = LinearLayoutManager(this)
        mAdapter = RechargeListAdapter(mList)
        mAdapter?.bindToRecyclerView(rvRL)
        mAdapter?.openLoadAnimation()
        // The adapter shows this layout while mList has no rows.
        mAdapter?.setEmptyView(View.inflate(mPresenter.mContext,R.layout.defalult_empty_layout,null))
    }

    private fun initEvent() {
        ivTitleBack.setOnClickListener { killSelf() }
        ivTitleMenu2.setOnClickListener {
            // mSelectPop is built only in onGetStoresResult, so an empty store list means there is
            // no popup to show yet.
            if (mStores.isNullOrEmpty()) {
                showToast(getString(R.string.retry_later))
                return@setOnClickListener
            }
            mSelectPop?.showAsDropDown(ivTitleMenu2)
        }
        llRLTime.setOnClickListener { mDatePicker?.show(fragmentManager, exTag()) }
        srlRL.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Load-more passes false so mCurrentPage keeps the value that showData advanced it to.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (isHaveMoreData) {
                    getList(false)
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getList()
            }
        })
    }

    // 获取汇总数据
    private fun getCount() {
        // SHOP_ID!! throws if the shop id was never set; getList does the same.
        mPresenter.getCount(
            ConstantData.SHOP_ID!!.toInt(),
            storeId,
            beginTime,
            endTime,
            rechargeKind,
            payWayInt
        )
    }

    /**
     * isRefresh true (the default) starts again at page 1; false requests the page held in
     * mCurrentPage.
     */
    private fun getList(isRefresh: Boolean = true) {
        if (isRefresh) {
            mCurrentPage = 1
        }
        mPresenter.getList(
            ConstantData.SHOP_ID!!.toInt(),
            storeId,
            beginTime,
            endTime,
            rechargeKind,
            payWayInt,
            mCurrentPage
        )
    }

    override fun killSelf() {
        finish()
    }

    /**
     * Ends both the pull-to-refresh and the load-more animations, whichever request was running.
     */
    override fun dismissLoading() {
        super.dismissLoading()
        srlRL.finishRefresh()
        srlRL.finishLoadMore()
    }

    override fun onGetStoresResult(list: List<ChainStore>) {
        mStores = mutableListOf()
        // Index 0 of mStores is an added "全部" entry with store_id 0, so popup indexes line up with
        // mStores; for example, the first real store sits at index 1.
        mStores?.add(0, ChainStore(store_id = 0, store_name = "全部"))
        mStores?.addAll(list)
        mSelectPop = TabSelectPop(mPresenter.mContext)
        val tagArr = resources.getStringArray(R.array.recharge_condition_title)
        // 门店
        val storeArr = mutableListOf<String>().apply {
            mStores!!.forEach {
                // store_name!! throws if any store from the presenter has a null name.
                add(it.store_name!!)
            }
        }
        // 充值类型
        val cardTypeArr = resources.getStringArray(R.array.recharge_kind).toMutableList()

        // 充值渠道
        val payWayArr = PayWayUtils.getRechargePayWayStrArr().apply { add(0, getString(R.string.public_all)) }

        // Tabs are matched by position in recharge_condition_title: 0 stores, 1 recharge kinds, 2
        // pay ways; any further title gets an empty list.
        tagArr.forEachIndexed { index, tag ->
            val arrList = when (index) {
                0 -> {
                    storeArr
                }

                1 -> {
                    cardTypeArr
                }

                2 -> {
                    payWayArr
                }

                else -> {
                    ArrayList()
                }
            }
            mSelectPop?.addList(tag, arrList)
        }

        // Each selection updates one filter and refreshes the totals, and then the list is always
        // reloaded from page 1.
        mSelectPop?.setOnSelectListener { title, tab, index, itemText ->

            when (tab) {
                0 -> {
                    childTitleName.text = itemText
                    storeId = mStores!![index].store_id!!
                    getCount()
                }

                1 -> {
                    // The item index is sent as the kind code except index 2, which sends 7; for
                    // example, index 1 sends 1 and index 2 sends 7.
                    rechargeKind = if (index == 2) {
                        7
                    } else {
                        index
                    }
                    getCount()
                }

                2 -> {
                    // The pay-way code is looked up from the displayed text, not from the index.
                    payWayInt = PayWayUtils.getPayWayInt(itemText)
                    getCount()
                }
            }
            getList()
        }

    }

    override fun showData(list: List<RechargeHeaderItem>, pager: Pager) {
        // mCurrentPage advances only while more pages remain, so after the last page the next
        // load-more is answered by finishLoadMoreWithNoMoreData.
        isHaveMoreData = pager.isHaveMoreData()
        if (isHaveMoreData) {
            // Clears any earlier no-more-data state on the refresh layout.
            srlRL.setNoMoreData(false)
            mCurrentPage++
        }
        // The rows are replaced by the received page, not appended to.
        mList.clear()
        mList.addAll(list)
        mAdapter?.notifyDataSetChanged()
        // Expands every header item so that its child rows are visible.
        mAdapter?.expandAll()
    }

    /**
     * Fills the three totals from the count response, each formatted by NumberUtils.saveTwo.
     */
    override fun showCount(rechargeCount: RechargeCount) {
        tvRLBalance.text = NumberUtils.saveTwo(rechargeCount.balance)
        tvRLBalanceGift.text = NumberUtils.saveTwo(rechargeCount.give)
        tvRLOnceCard.text = NumberUtils.saveTwo(rechargeCount.once_card)
    }
}
