/*
 * Shows a paged order list filtered by store, payment way, keyword and a date range, together with
 * cost and net profit totals. Each filter change updates a field and calls getData, which sends
 * every current filter and the current page to the presenter. Results come back through the
 * contract's view callbacks showData, showProfit and onGetStoresResult. The filter popup exists
 * only after the store list has arrived. The page counter goes back to 1 on every refresh and
 * moves forward only after a response that reports more pages.
 */
package com.snail.stargazing.mvp.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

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
import com.snail.stargazing.app.utils.ex.getBeginSecStamp
import com.snail.stargazing.app.utils.ex.getEndSecStamp
import com.snail.stargazing.custom.view.TabSelectPop
import com.snail.stargazing.mvp.contract.OrderListContract
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.OrderHeaderItem
import com.snail.stargazing.mvp.model.entity.Pager
import com.snail.stargazing.mvp.presenter.OrderListPresenterImpl
import com.snail.stargazing.mvp.ui.adapter.OrderListAdapter

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_order_list.*

import me.eric.component.mvp.BaseActivity

class OrderListActivity : BaseActivity<OrderListPresenterImpl>(), OrderListContract.View {

    /**
     * 日历
     */
    private var mDatePicker: DatePickerDialog? = null

    /**
     * Range bounds in seconds. They start as the first day of this month and now, and later change
     * together only after the picker's range check passes.
     */
    private var beginTime: Long = 0
    private var endTime: Long = 0

    private val mList = mutableListOf<OrderHeaderItem>()
    private var mAdapter: OrderListAdapter? = null
    private var isHaveMoreData: Boolean = true
    /**
     * Page to request next. A refresh resets it to 1 and showData increments it when more pages
     * exist, so after page 1 reports more data the next load-more asks for page 2.
     */
    private var mCurrentPage: Int = 1
    /**
     * Changes only on the search key or when the field is cleared.
     */
    private var kw: String = ""
    /**
     * 0 matches the "all" entry that onGetStoresResult puts first.
     */
    private var storeId: Int = 0
    /**
     * Empty until a pay-way tab item is picked, then replaced with that single value on each pick.
     */
    private val payWays = mutableListOf<Int>()

    //门店
    private var mStores: MutableList<ChainStore>? = null
    /**
     * Stays null until onGetStoresResult builds it.
     */
    private var mSelectPop: TabSelectPop? = null

    override fun getLayout(): Int {
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorDefaultTitle))
        return R.layout.activity_order_list
    }

    override fun init(savedInstanceState: Bundle?) {
        // The presenter is created before initView because initView reads mPresenter.mContext.
        mPresenter = OrderListPresenterImpl(this)

        initView()
        initEvent()
        mPresenter.getStores()
        getData()
    }

    private fun initView() {
        titleName.setText(R.string.order_title)
        childTitleName.visibility = View.VISIBLE
        childTitleName.setText(R.string.public_all)
        ivTitleMenu2.visibility = View.VISIBLE
        ivTitleMenu2.setImageResource(R.mipmap.ic_screen)

        beginTime = DateUtils.getFistDayOfThisMonthStamp()
        endTime = DateUtils.NowSecondStamp()
        tvOLBeginTime.text = DateUtils.stampToDate("yyyy/MM/dd", beginTime)
        tvOLEndTime.text = DateUtils.stampToDate("yyyy/MM/dd", endTime)
        val now = Calendar.getInstance()
        mDatePicker =
            DatePickerDialog.newInstance(DatePickerDialog.OnDateSetListener { _, beginYear, beginMonth, beginDay, endYear, endMonth, endDay ->
                val begin = getBeginSecStamp(beginYear, beginMonth, beginDay)
                // 结束时间取当天最后一秒
                val end = getEndSecStamp(endYear, endMonth, endDay) + 86400 - 1L
                // A reversed range keeps the old bounds and the list unchanged.
                if (end < begin) {
                    showToast(mPresenter.mContext.getString(R.string.public_tips_end_must_bigger_than_begin))
                } else {
                    beginTime = begin
                    endTime = end
                    tvOLBeginTime.text = DateUtils.stampToDate("yyyy/MM/dd", beginTime)
                    tvOLEndTime.text = DateUtils.stampToDate("yyyy/MM/dd", endTime)
                    getData()
                }
            }, now[Calendar.YEAR], now[Calendar.MONTH], now[Calendar.DAY_OF_MONTH]).apply {
                setAccentColor(ContextCompat.getColor(mPresenter.mContext, R.color.colorTheme))
                setStartTitle(mPresenter.mContext.getString(R.string.public_begin_time))
                setEndTitle(mPresenter.mContext.getString(R.string.public_end_time))
            }
        rvOL.layoutManager = LinearLayoutManager(this)
        mAdapter = OrderListAdapter(mList).apply {
            bindToRecyclerView(rvOL)
            openLoadAnimation()
            emptyView = View.inflate(mPresenter.mContext, R.layout.defalult_empty_layout, null)
        }

    }

    /**
     * The default of true makes every filter change restart from page 1; only load-more passes
     * false.
     */
    private fun getData(isRefresh: Boolean = true) {
        if (isRefresh) mCurrentPage = 1
        // SHOP_ID must be set and numeric, or the !! or toInt throws here.
        mPresenter.getOrderList(ConstantData.SHOP_ID!!.toInt(), storeId, payWays, kw, beginTime, endTime, mCurrentPage)
    }

    private fun initEvent() {
        ivTitleBack.setOnClickListener {
            killSelf()
        }
        ivTitleMenu2.setOnClickListener {
            // The popup is built only when stores arrive, so before that the user gets a retry
            // toast.
            when (mStores.isNullOrEmpty()) {
                true -> showToast(getString(R.string.retry_later))
                false -> mSelectPop?.showAsDropDown(ivTitleMenu2)
            }
        }
        llOLTime.setOnClickListener {
            mDatePicker?.show(fragmentManager, "date_picker_dialog")
        }
        edOL.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only emptying the field reloads; other typing waits for the search key.
                if (s.isNullOrEmpty()){
                    kw = ""
                    getData()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        edOL.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                kw = v.text.toString()
                getData()
                // Returning true consumes the search action.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        srlOL.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Once a response has reported no more pages, load-more ends at once without a
                // request.
                when (isHaveMoreData) {
                    true -> getData(false)
                    false -> refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getData()
            }
        })
    }

    override fun killSelf() {
        finish()
    }

    /**
     * Ends both the refresh and load-more indicators, whichever one was running.
     */
    override fun dismissLoading() {
        super.dismissLoading()
        srlOL.finishRefresh()
        srlOL.finishLoadMore()
    }

    override fun onGetStoresResult(list: List<ChainStore>) {
        mStores = mutableListOf<ChainStore>().apply {
            // An "all" entry with store_id 0 goes at index 0, so popup positions line up with
            // mStores; picking position 2 selects the second store from the response.
            add(0, ChainStore(store_id = 0, store_name = getString(R.string.public_all)))
        }
        mStores?.addAll(list)
        mSelectPop = TabSelectPop(mPresenter.mContext)
        val titles = resources.getStringArray(R.array.order_condition_title)
        val stores = mutableListOf<String>().apply {
            mStores!!.forEach {
                add(it.store_name!!)
            }
        }
        val payWayStrArr = PayWayUtils.getPayWayStrArr().apply {
            // The pay-way tab also starts with an "all" entry.
            add(0, getString(R.string.public_all))
        }
        // Tab 0 gets the store names, tab 1 gets the pay ways, and any further title gets an empty
        // list.
        titles.forEachIndexed { index, s ->
            mSelectPop?.addList(s, when (index) {
                0 -> stores
                1 -> payWayStrArr
                else -> mutableListOf()
            })
        }
        mSelectPop?.setOnSelectListener { _, tabIndex, selectIndex, itemText ->
            when (tabIndex) {
                0 -> {
                    childTitleName.text = itemText
                    // selectIndex indexes mStores directly because the names were added in the
                    // same order.
                    storeId = mStores!![selectIndex].store_id!!
                }
                1 -> {
                    payWays.clear()
                    // PayWayUtils turns the displayed text back into a pay-way code.
                    payWays.add(PayWayUtils.getPayWayInt(itemText))
                }
            }
            getData()
        }
    }

    override fun showData(list: List<OrderHeaderItem>, pager: Pager) {
        isHaveMoreData = pager.isHaveMoreData()
        if (isHaveMoreData) {
            // Re-enables load-more after an earlier response ended it.
            srlOL.setNoMoreData(false)
            mCurrentPage++
        }
        // The adapter list is replaced with the latest response.
        mList.clear()
        mList.addAll(list)
        mAdapter?.apply {
            notifyDataSetChanged()
            // expandAll runs after the notify so each header shows its items.
            expandAll()
        }
    }

    override fun showProfit(cost: Double, netProfit: Double) {
        tvOLCost.text = NumberUtils.saveTwo(cost)
        tvOLNetProfit.text = NumberUtils.saveTwo(netProfit)
    }
}
