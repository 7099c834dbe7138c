/*
 * Runs a sales query screen where a date range, a keyword, a store and a customer type filter
 * paged requests to the presenter, and the results fill an expanded list and two totals. init
 * creates the presenter, sets up views and listeners, then requests the stores and the first page.
 * Each getList call reads the filters held in fields. The filter popup exists only after
 * onGetStoresResult builds it; until then the filter button shows a toast. showData replaces the
 * list items and moves mCurrentPage forward when the pager reports more data.
 */
package com.snail.stargazing.mvp.ui.activity

import android.annotation.SuppressLint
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
import com.snail.stargazing.app.utils.ex.getBeginSecStamp
import com.snail.stargazing.app.utils.ex.getEndSecStamp
import com.snail.stargazing.custom.view.TabSelectPop
import com.snail.stargazing.mvp.contract.QuerySaleContract
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.Pager
import com.snail.stargazing.mvp.model.entity.QuerySaleHeaderItem
import com.snail.stargazing.mvp.presenter.QuerySalePresenterImpl
import com.snail.stargazing.mvp.ui.adapter.QuerySaleAdapter

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_query_sale.*

import me.eric.component.mvp.BaseActivity

@SuppressLint("InflateParams")
class QuerySaleActivity : BaseActivity<QuerySalePresenterImpl>(), QuerySaleContract.View {
    /**
     * Second-based stamps. Begin defaults to the first day of this month and end to now; a valid
     * picker range replaces both.
     */
    private var beginTime: Long = 0//开始时间
    private var endTime: Long = 0//结束时间
    private var mAdapter: QuerySaleAdapter? = null//列表适配器
    private var mDatePicker: DatePickerDialog? = null//日期插件
    private var mStores: MutableList<ChainStore>? = null//门店列表
    private var mSelectPop: TabSelectPop? = null//筛选pop
    /**
     * Set from the pager in showData. Load-more requests another page only when it is true;
     * otherwise loading ends with the no-more-data state.
     */
    private var isHaveMoreData: Boolean = false//是否有更多数据
    /**
     * Position of the chosen entry in the query_sale_member_kind array, passed to the presenter as
     * is.
     */
    private var memberKind: Int = 0//顾客类型
    /**
     * 0 matches the "全部" entry that onGetStoresResult puts at index 0 of mStores.
     */
    private var storeId: Int = 0//默认全部门店
    /**
     * The adapter holds this same instance, so showData refills it in place instead of assigning a
     * new list.
     */
    private var mList: MutableList<QuerySaleHeaderItem> = mutableListOf()//列表数据
    /**
     * Refreshes reset it to 1, and showData adds 1 when more data exists. For example, page 1
     * reports more data, so the next load-more asks for page 2.
     */
    private var mCurrentPage: Int = 1//当前页
    /**
     * Empty means no keyword. It changes only on the search action or when the input is cleared.
     */
    private var kw: String = ""//查询关键字

    override fun getLayout(): Int {
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorDefaultTitle))
        return R.layout.activity_query_sale
    }

    override fun init(savedInstanceState: Bundle?) {
        // Must come before initView, which reads mPresenter.mContext.
        mPresenter = QuerySalePresenterImpl(this)
        this.initView()
        this.initEvent()
        mPresenter.getStores()
        this.getList()
    }

    /**初始化视图*/
    private fun initView() {
        titleName.setText(R.string.query_sale_title)
        childTitleName.setText(R.string.public_all)
        ivTitleMenu2.visibility = View.VISIBLE
        ivTitleMenu2.setImageResource(R.mipmap.ic_screen)

        //初始化时间选择
        beginTime = DateUtils.getFistDayOfThisMonthStamp()
        endTime = DateUtils.NowSecondStamp()
        tvQSBeginTime.text = DateUtils.stampToDate("yyyy/MM/dd", beginTime)
        tvQSEndTime.text = DateUtils.stampToDate("yyyy/MM/dd", endTime)
        val nowCalendar = Calendar.getInstance()
        mDatePicker = DatePickerDialog.newInstance({ _, start_year, start_month, start_day, end_year, end_month, end_day ->
            val begin = start_year.getBeginSecStamp(start_month, start_day)
            //结束时间取当天最后一秒
            val end = end_year.getEndSecStamp(end_month, end_day) + 86400 - 1L
            // An inverted range only shows a toast; the previous range and list stay unchanged.
            if (end < begin) {
                showToast(mPresenter.mContext.getString(R.string.public_tips_end_must_bigger_than_begin))
                return@newInstance
            }
            beginTime = begin
            endTime = end
            tvQSBeginTime.text = DateUtils.stampToDate("yyyy/MM/dd", beginTime)
            tvQSEndTime.text = DateUtils.stampToDate("yyyy/MM/dd", endTime)
            // A new range reloads from page 1.
            this.getList()
        }, nowCalendar[Calendar.YEAR], nowCalendar[Calendar.MONTH], nowCalendar[Calendar.DAY_OF_MONTH])
        mDatePicker?.apply {
            setAccentColor(ContextCompat.getColor(mPresenter.mContext, R.color.colorTheme))
            setStartTitle(mPresenter.mContext.getString(R.string.public_begin_time))
            setEndTitle(mPresenter.mContext.getString(R.string.public_end_time))
        }


        //初始化列表
        rvQS.layoutManager = LinearLayoutManager(this)
        mAdapter = QuerySaleAdapter(mList)
        mAdapter?.apply {
            bindToRecyclerView(rvQS)
            openLoadAnimation()
            setEmptyView(View.inflate(mPresenter.mContext, R.layout.defalult_empty_layout, null))
        }
    }

    /**初始化事件*/
    private fun initEvent() {
        ivTitleBack.setOnClickListener { killSelf() }
        ivTitleMenu2.setOnClickListener {
            // mStores stays null until the stores arrive, so tapping before then only shows a
            // toast.
            if (mStores == null || mStores?.isNotEmpty() == false) {
                showToast(getString(R.string.retry_later))
            } else {
                // mSelectPop is assigned in onGetStoresResult together with mStores.
                mSelectPop?.showAsDropDown(ivTitleMenu2)
            }
        }
        llQSTime.setOnClickListener { mDatePicker?.show(fragmentManager, "date_picker_dialog") }
        edQS.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Typing sends no query. Only clearing the field resets the keyword and reloads.
                if (s == null || s.isEmpty()) {
                    kw = ""
                    getList()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        edQS.setOnEditorActionListener { v, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    // The keyword comes from the editor's text when the search key is pressed.
                    kw = v.text.toString()
                    getList()
                    true
                }
                else -> false
            }
        }
        srlQS.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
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

    /**获取列表数据*/
    private fun getList(isRefresh: Boolean? = true) {
        // Defaults to a refresh, which restarts at page 1. Load-more passes false and keeps the
        // page number that showData already advanced.
        if (isRefresh!!) mCurrentPage = 1
        // ConstantData.SHOP_ID must be set and numeric here, or the non-null assertion or toInt
        // throws.
        mPresenter.getList(beginTime, endTime, memberKind, kw, mCurrentPage, ConstantData.SHOP_ID!!.toInt(), storeId)
    }

    override fun killSelf() {
        finish()
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // Both indicators are closed because either a pull-to-refresh or a load-more may have
        // started the request.
        srlQS.finishRefresh()
        srlQS.finishLoadMore()
    }

    override fun showSaleCount(actualPrice: Double?, salePrice: Double?, refundPrice: Double?) {
        tvQSActualSales.text = NumberUtils.saveTwo(actualPrice)//销售流水不显示
        tvQSRefundTotal.text = NumberUtils.saveTwo(refundPrice)
    }

    override fun showData(list: MutableList<QuerySaleHeaderItem>, pager: Pager) {
        // A false value leaves mCurrentPage where it is and leaves the no-more-data flag
        // untouched.
        this.isHaveMoreData = pager.isHaveMoreData()
        if (isHaveMoreData) {
            srlQS.setNoMoreData(false)
            mCurrentPage++
        }
        // The returned items replace the current contents instead of being appended.
        mList.clear()
        mList.addAll(list)
        mAdapter?.apply {
            notifyDataSetChanged()
            // Expands every header group after each update.
            expandAll()
        }
    }

    override fun onGetStoresResult(list: MutableList<ChainStore>) {
        mStores = mutableListOf()
        // With "全部" (store_id 0) at index 0, popup child positions line up with mStores positions,
        // and storeId 0 means all stores.
        mStores?.add(0, ChainStore(store_id = 0, store_name = "全部"))
        mStores?.addAll(list)
        mSelectPop = TabSelectPop(mPresenter.mContext)
        //添加列表数据
        val tabs = resources.getStringArray(R.array.query_sale_condition_title)
        val storeNames: MutableList<String> = mutableListOf()
        mStores?.forEach {
            // Every store_name is asserted non-null.
            storeNames.add(it.store_name!!)
        }
        // Tab 0 lists the store names, tab 1 the customer types, and any further tab gets an empty
        // list.
        tabs.forEachIndexed { index, tabName ->
            mSelectPop?.addList(tabName, when (index) {
                0 -> storeNames
                1 -> resources.getStringArray(R.array.query_sale_member_kind).toMutableList()
                else -> mutableListOf()
            })
        }
        //事件监听
        mSelectPop?.setOnSelectListener { _: String, tabIndex: Int, childIndex: Int, childTitle: String ->
            when (tabIndex) {
                0 -> {//门店
                    // childIndex is used directly as an mStores position, since storeNames was
                    // built in the same order.
                    storeId = mStores!![childIndex].store_id!!
                    childTitleName.text = childTitle
                }
                1 -> {//客户类型
                    memberKind = childIndex
                }
            }
            // Any selection in either tab reloads from page 1.
            this.getList()
        }
    }
}
