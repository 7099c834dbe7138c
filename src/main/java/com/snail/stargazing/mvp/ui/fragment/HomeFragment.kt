/*
 * Drives a home dashboard that shows sales and recharge totals plus a per-store list for a chosen
 * store and date range. initView builds the list with its header, sets the range to the first day
 * of this month through the end of today, and prepares a date-range picker. Startup,
 * pull-to-refresh, a store pick and a date pick all end in getList, which asks the presenter for
 * data using the current store id and range. The presenter answers through showHeaderData and
 * showList. Store names and ids are kept as parallel lists, filled by onGetStoresResult.
 */
package com.snail.stargazing.mvp.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.borax12.materialdaterangepicker.date.DatePickerDialog
import com.eric.basic.base.utils.DateUtils
import com.eric.basic.base.utils.NumberUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.snail.stargazing.R
import com.snail.stargazing.app.utils.Jump
import com.snail.stargazing.app.utils.ex.exTag
import com.snail.stargazing.app.utils.ex.getBeginSecStamp
import com.snail.stargazing.app.utils.ex.getEndSecStamp
import com.snail.stargazing.custom.view.SingleCheckDialog
import com.snail.stargazing.mvp.contract.HomeContract
import com.snail.stargazing.mvp.model.entity.ActionAnalysisEntity
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.HomeDataEntity
import com.snail.stargazing.mvp.model.entity.HomeListEntity
import com.snail.stargazing.mvp.presenter.HomePresenterImpl
import com.snail.stargazing.mvp.ui.activity.OrderListActivity
import com.snail.stargazing.mvp.ui.activity.QuerySaleActivity
import com.snail.stargazing.mvp.ui.activity.RechargeListActivity
import com.snail.stargazing.mvp.ui.activity.ReportActivity
import com.snail.stargazing.mvp.ui.adapter.StoreListHomeAdapter

import java.util.Calendar

import me.eric.component.mvp.BaseFragment

class HomeFragment : BaseFragment<HomePresenterImpl>(), HomeContract.View {

    companion object {
        /**
         * Attaches an empty Bundle as arguments, so the fragment never reads any arguments of its
         * own.
         */
        fun newInstance(): HomeFragment {
            val args = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in initView; calling showList before that throws because the property is still
     * uninitialized.
     */
    private lateinit var mAdapter: StoreListHomeAdapter

    /**
     * The adapter holds this same instance, so showList refills it in place instead of replacing
     * it.
     */
    private val mList = mutableListOf<HomeListEntity>()
    private var mHeaderView: View? = null
    /**
     * Parallel to mStoresIds: the name at index i belongs to the id at index i, and both are
     * indexed by the dialog position.
     */
    private val mStoreNames = mutableListOf<String>()

    private var mDatePicker: DatePickerDialog? = null


    val mStoresIds = mutableListOf<Int>()
    /**
     * The dialog position last picked, used to preselect that entry when the store dialog opens
     * again.
     */
    var mCheckedPosition: Int = 0
    /**
     * Starts at 0, the id that onGetStoresResult puts at index 0, so the first load fetches every
     * store.
     */
    var mCurrentStoreId: Int = 0

    /**
     * Range bounds sent with every getList call; the 86400-second offset below treats them as
     * second stamps.
     */
    private var beginTime = 0L
    private var endTime = 0L

    override fun initView(contentView: View) {
        // Must run first, because the picker setup below reads mPresenter.mContext.
        mPresenter = HomePresenterImpl(this)
        requireView().findViewById<TextView>(R.id.tvHomeTitle).text = resources.getString(R.string.home_all_stores)
        mHeaderView = View.inflate(context, R.layout.header_fragment_home, null)
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHome).setEnableLoadMore(false)

        requireView().findViewById<RecyclerView>(R.id.rvHome).run {
            layoutManager = LinearLayoutManager(this@HomeFragment.context)
        }
        mAdapter = StoreListHomeAdapter(mList).apply {
            bindToRecyclerView(requireView().findViewById(R.id.rvHome))
            setEmptyView(View.inflate(context, R.layout.defalult_empty_layout, null))
            addHeaderView(mHeaderView)
            openLoadAnimation()
        }
        beginTime = DateUtils.getFistDayOfThisMonthStamp()
        endTime = DateUtils.getTodayEndSecondStamp()
        requireView().findViewById<TextView>(R.id.tvHomeTime).text = DateUtils.stampToDate("yyyy/MM/dd", beginTime) + "-" + DateUtils.stampToDate("yyyy/MM/dd", endTime)
        val now = Calendar.getInstance()
        mDatePicker = DatePickerDialog.newInstance({ view, yearStart, monthStart, dayStart, yearEnd, monthEnd, dayEnd ->
            val begin: Long = getBeginSecStamp(yearStart, monthStart, dayStart)
            //这里加了一天
            val end: Long = getEndSecStamp(yearEnd, monthEnd, dayEnd) + 86400 - 1L
            // A reversed range only shows a toast and keeps the previous beginTime, endTime and
            // label.
            if (end < begin) {
                showToast(mPresenter.mContext.getString(R.string.public_tips_end_must_bigger_than_begin))
                return@newInstance
            }
            beginTime = begin
            endTime = end
            requireView().findViewById<TextView>(R.id.tvHomeTime).text = (DateUtils.stampToDate("yyyy/MM/dd", beginTime) + "-" + DateUtils.stampToDate("yyyy/MM/dd", endTime))
            getList()
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).apply {
            setAccentColor(ContextCompat.getColor(mPresenter.mContext, R.color.colorTheme))
            setStartTitle(mPresenter.mContext.getString(R.string.public_begin_time))
            setEndTitle(mPresenter.mContext.getString(R.string.public_end_time))
        }
        initEvent()
    }

    @SuppressLint("SetTextI18n")
    private fun initEvent() {
        mHeaderView?.run {
            // Each branch clears the tapped button's check before opening its screen, so the group
            // works as a row of launch buttons, not a held selection. Unlike the other three, the
            // report branch posts no action record.
            findViewById<RadioGroup>(R.id.rgHome).setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.rbHomeRecharge -> {
                        findViewById<RadioButton>(R.id.rbHomeRecharge).isChecked = false
                        Jump.activity(this@HomeFragment, RechargeListActivity::class.java)
                        mPresenter.postAction(ActionAnalysisEntity("首页", "点击", "充值", "充值明细"))
                    }
                    R.id.rbHomeOrder -> {
                        findViewById<RadioButton>(R.id.rbHomeOrder).isChecked = false
                        Jump.activity(this@HomeFragment, OrderListActivity::class.java)
                        mPresenter.postAction(ActionAnalysisEntity("首页", "点击", "订单", "订单明细"))
                    }
                    R.id.rbHomeSale -> {
                        findViewById<RadioButton>(R.id.rbHomeSale).isChecked = false
                        Jump.activity(this@HomeFragment, QuerySaleActivity::class.java)
                        mPresenter.postAction(ActionAnalysisEntity("首页", "点击", "查询销售", "销售明细"))
                    }
                    R.id.rbHomeReport -> {
                        findViewById<RadioButton>(R.id.rbHomeReport).isChecked = false
                        Jump.activity(this@HomeFragment, ReportActivity::class.java)
                    }
                }
            }
        }

        requireView().findViewById<LinearLayout>(R.id.llHomeTitleCenter).setOnClickListener {
            // The names are empty until onGetStoresResult has filled them, so the user is asked to
            // refresh instead of seeing an empty dialog.
            if (mStoreNames.isEmpty()) {
                showToast(resources.getString(R.string.refresh_and_retry))
                return@setOnClickListener
            }
            val dialog = SingleCheckDialog.newInstance(resources.getString(R.string.home_change_store), mStoreNames.toTypedArray())
                    .setOnSingleCheckListener(object : SingleCheckDialog.OnSingleCheckListener {
                        override fun onDismiss() {
                        }

                        @SuppressLint("SetTextI18n")
                        override fun onResult(position: Int, item: String) {
                            // The same position indexes mStoreNames for the title and mStoresIds
                            // for the id, so the two lists must stay the same length.
                            mCheckedPosition = position
                            requireView().findViewById<TextView>(R.id.tvHomeTitle).text = item
                            //store  0表示全部门店
                            mCurrentStoreId = mStoresIds[position]
                            getList()
                        }
                    })
            dialog.show(mCheckedPosition,requireFragmentManager())
        }

        requireView().findViewById<ImageView>(R.id.ivHomeSetting).setOnClickListener {
            // The picker is shown through the activity's fragmentManager, not through this
            // fragment's own manager.
            mDatePicker?.show(requireActivity().fragmentManager, exTag())
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.srlHome).setOnRefreshListener {
            // Refresh reloads both the store choices and the data; dismissLoading then ends the
            // refresh animation.
            mPresenter.getStores()
            getList()
        }
    }

    fun getList(){
        // Reads the current fields at call time, so every trigger fetches with whatever store and
        // range are selected at that moment.
        mPresenter.getData(mCurrentStoreId, beginTime, endTime)
    }


    override fun loadData(): Boolean {
        mPresenter.getStores()
        getList()
        return true
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // Also stops the pull-to-refresh indicator whenever the base class hides its loading
        // state.
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHome).finishRefresh()
    }

    @SuppressLint("SetTextI18n")
    override fun showHeaderData(data: HomeDataEntity) {
        requireView().findViewById<TextView>(R.id.tvHomeSaleCount).text = NumberUtils.saveTwo(data.total_sale)
        requireView().findViewById<TextView>(R.id.tvHomeChargeCount).text = NumberUtils.saveTwo(data.total_loaded)
        // The label prefix comes from resources and the formatted amount is appended to it.
        requireView().findViewById<TextView>(R.id.tvHomePrice1).text = resources.getString(R.string.home_actual_real_income) + NumberUtils.saveTwo(data.total_actual_sale)
        requireView().findViewById<TextView>(R.id.tvHomePrice2).text = resources.getString(R.string.home_actual_real_out) + NumberUtils.saveTwo(data.total_spending)
    }

    override fun onGetStoresResult(list: List<ChainStore>) {
        // An empty result leaves the old names and ids in place, so the dialog keeps the last
        // known stores.
        if (list.isNotEmpty()) {
            // Clearing before re-adding keeps a second load from duplicating entries. For example,
            // stores A and B give names [all stores, A, B] and ids [0, idA, idB].
            if (mStoreNames.isNotEmpty()) {
                mStoreNames.clear()
                mStoresIds.clear()
            }
            mStoreNames.add(resources.getString(R.string.home_all_stores))
            mStoresIds.add(0)
            list.forEach {
                // The non-null assertions throw if any store has a null name or id.
                mStoreNames.add(it.store_name!!)
                mStoresIds.add(it.store_id!!)
            }
        }
    }

    override fun showList(list: List<HomeListEntity>) {
        // Replaces the contents completely, then redraws the whole list, header included.
        if (mList.isNotEmpty()) {
            mList.clear()
        }
        mList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_home
    }
}
