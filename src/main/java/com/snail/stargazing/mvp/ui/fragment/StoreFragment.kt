/*
 * Shows the store list in a pull-to-refresh list and opens AddStoreActivity to create or edit a
 * store. initView sets up the presenter and the adapter over the shared mStores list, then
 * registers listeners. The first load, a pull-to-refresh and an OK return from AddStoreActivity
 * each call getStores, and the results arrive through showStores. The create button passes the
 * current count to checkPlusInfo, while gotoAddNewStore opens the form only below
 * ConstantData.MAX_STORE_NUM.
 */
package com.snail.stargazing.mvp.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.eric.basic.base.utils.ToastUtils
import com.snail.stargazing.R
import com.snail.stargazing.app.ConstantData
import com.snail.stargazing.mvp.contract.StoreContract
import com.snail.stargazing.mvp.model.entity.ActionAnalysisEntity
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.presenter.StorePresenterImpl
import com.snail.stargazing.mvp.ui.activity.AddStoreActivity
import com.snail.stargazing.mvp.ui.adapter.StoreListManageAdapter

import kotlinx.android.synthetic.main.fragment_store.*

import me.eric.component.mvp.BaseFragment

/**
 * 门店列表
 */

class StoreFragment : BaseFragment<StorePresenterImpl>(), StoreContract.View {
    companion object {
        fun newInstance(): StoreFragment {
            val bundle = Bundle()
            val fragment = StoreFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in initView before initEvent, which uses it to set the item click listener.
     */
    private lateinit var mAdapter: StoreListManageAdapter
    /**
     * The adapter holds this same list, so changing it and calling notifyDataSetChanged updates
     * the rows.
     */
    private val mStores: MutableList<ChainStore> = ArrayList()

    override fun getContentLayout(): Int {
        return R.layout.fragment_store
    }

    override fun initView(contentView: View) {
        // Must come before initEvent, because the listeners call mPresenter.
        mPresenter = StorePresenterImpl(this)
        titleName.text = resources.getString(R.string.store_title)
        titleRightName.text = resources.getString(R.string.default_create_new)
        titleRightName.visibility = View.VISIBLE
        rv.layoutManager = LinearLayoutManager(context)
        mAdapter = StoreListManageAdapter(mStores)
        mAdapter.bindToRecyclerView(rv)
        mAdapter.openLoadAnimation()
        // Shown while mStores is empty.
        mAdapter.setEmptyView(View.inflate(context, R.layout.defalult_empty_layout, null))
        initEvent()
    }

    private fun initEvent() {
        ivTitleBack.setOnClickListener { killSelf() }
        srl.setEnableLoadMore(false)
        // The spinner started here stops in dismissLoading.
        srl.setOnRefreshListener { mPresenter.getStores() }
        titleRightName.setOnClickListener {
            //新建门店
            mPresenter.checkPlusInfo(mStores.size)
            mPresenter.postAction(ActionAnalysisEntity("店铺管理", "点击", "新建门店", "新建"))
        }
        mAdapter.setOnItemClickListener { _, _, i ->
            val intent = Intent(activity, AddStoreActivity::class.java)
            // The position i indexes mStores, the adapter's own list, so it gives the id of the
            // tapped store.
            intent.putExtra("store_id", mStores[i].store_id)
            // Request code 100 must match the check in onActivityResult.
            startActivityForResult(intent, 100)
        }
    }

    override fun dismissLoading() {
        super.dismissLoading()
        srl.finishRefresh()
    }

    override fun loadData(): Boolean {
        mPresenter.getStores()
        return true
    }

    //显示门店列表
    override fun showStores(list: List<ChainStore>) {
        // An empty result leaves the previous stores on screen instead of clearing them.
        if (list.isNotEmpty()) {
            if (mStores.isNotEmpty()) mStores.clear()
            mStores.addAll(list)
            mAdapter.notifyDataSetChanged()
        }
    }

    //新建门店
    override fun gotoAddNewStore() {
        // For example, with a limit of 5 and 5 stores listed, the toast is shown.
        if (ConstantData.MAX_STORE_NUM > mStores.size) {
            startActivityForResult(Intent(activity, AddStoreActivity::class.java), 100)
        } else {
            ToastUtils.showToast(context, R.string.create_store_out_of_max_tips)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled return or any other request code leaves the list unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            mPresenter.getStores()//刷新门店列表
        }
    }
}
