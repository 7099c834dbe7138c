/*
 * Lists cross-store member groups from `CrossStoreSettingViewModel` in a pull-to-refresh list with
 * a header. The header holds a help dialog and an add button. Tapping a card opens
 * `CrossStoreSettingAddActivity` with that group as a parcelable for editing. The delete icon asks
 * for confirmation before calling `delSetting`. The list is fetched on start, on pull-to-refresh
 * and whenever the add/edit screen returns `RESULT_OK`; each `ldList` emission replaces the shown
 * items.
 */
package com.snail.stargazing.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.snail.stargazing.R
import com.snail.stargazing.app.utils.Jump
import com.snail.stargazing.databinding.ActCrossStoreSettingBinding
import com.snail.stargazing.databinding.HeaderCrossStoreSettingBinding
import com.snail.stargazing.mvp.model.entity.CrossStoreMemberEntity
import com.snail.stargazing.mvp.ui.adapter.CrossStoreSettingAdapter
import com.snail.stargazing.mvp.viewmodel.CrossStoreSettingViewModel
import com.snail.link.base.AppActivity
import com.snail.link.constant.RequestCode

class CrossStoreSettingActivity
    : AppActivity<CrossStoreSettingViewModel, ActCrossStoreSettingBinding>() {
    private lateinit var mAdapter: CrossStoreSettingAdapter
    // The adapter is bound to this same list, so updates clear and refill it in place and then
    // notify the adapter.
    private val mList = ArrayList<CrossStoreMemberEntity>()

    override fun createViewModel() {
        mViewModel = ViewModelProvider(this).get(CrossStoreSettingViewModel::class.java)
    }

    override fun layoutId() = R.layout.act_cross_store_setting

    override fun init() {
        initView()
        initRecycler()
        initEvent()
        initData()
    }

    private fun initView() {
        mBinding.includeTitle.titleName.text = "跨门店设置"
    }

    private fun initRecycler() {
        mAdapter = CrossStoreSettingAdapter(mList)
        mBinding.includeRefresh.rv.layoutManager = LinearLayoutManager(this)
        mAdapter.bindToRecyclerView(mBinding.includeRefresh.rv)
        // The header is added after the adapter exists, since `addHeaderView` is called on
        // `mAdapter`.
        initHeader()
    }

    private fun initHeader() {
        val headerBinding = DataBindingUtil.inflate<HeaderCrossStoreSettingBinding>(
            layoutInflater,
            R.layout.header_cross_store_setting,
            null,
            false
        )
        headerBinding.tvHeaderCssQuestion.setOnClickListener {
            showTipDialog()
        }
        headerBinding.tvHeaderCssAdd.setOnClickListener {
            // RequestCode.CODE_ZERO serves both adding and editing. onActivityResult reloads the
            // list on that code.
            Jump.activityForResult(
                this,
                CrossStoreSettingAddActivity::class.java,
                RequestCode.CODE_ZERO
            )
        }
        mAdapter.addHeaderView(headerBinding.root)
    }

    private fun initEvent() {
        mBinding.includeTitle.ivTitleBack.setOnClickListener {
            finish()
        }
        // Only pull-to-refresh is offered; there is no paging.
        mBinding.includeRefresh.srl.setEnableLoadMore(false)
        mBinding.includeRefresh.srl.setOnRefreshListener {
            mViewModel.getList()
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mList[position]
            if (view.id == R.id.card_item_css_root) {
                val bundle = Bundle()
                bundle.putParcelable("DATA", item)
                Jump.activityForResult(
                    this,
                    CrossStoreSettingAddActivity::class.java,
                    RequestCode.CODE_ZERO,
                    bundle
                )
            } else if (view.id == R.id.iv_item_css_del) {
                showDelDialog(item)
            }
        }

        // Observed with this activity as the lifecycle owner, so updates arrive only while it is
        // active.
        mViewModel.ldList.observe(this, Observer {
            mList.clear()
            mList.addAll(it)
            mAdapter.notifyDataSetChanged()
        })
    }

    private fun initData() {
        mViewModel.getList()
    }

    // Stops the refresh spinner whenever the base class shows content after a load.
    override fun showContentView() {
        super.showContentView()
        mBinding.includeRefresh.srl.finishRefresh()
    }

    private fun showTipDialog() {
        val dialog = MaterialDialog(this)
        dialog.title(text = "温馨提示")
        dialog.message(text = "添加到一个会员组的门店，会员跨门店互通")
        dialog.positiveButton(text = "知道啦")
        dialog.show()
    }

    private fun showDelDialog(item: CrossStoreMemberEntity) {
        val dialog = MaterialDialog(this)
        dialog.title(text = "温馨提示")
        dialog.message(text = "是否确定删除'${item.group_name}'分组？")
        dialog.negativeButton(text = "取消")
        dialog.positiveButton(text = "删除") {
            // A null `group_id` is sent as an empty string.
            mViewModel.delSetting(item.group_id ?: "")
        }
        dialog.show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed add/edit screen leaves the list untouched; only `CODE_ZERO` with
        // `RESULT_OK` refetches.
        if (requestCode == RequestCode.CODE_ZERO && resultCode == RESULT_OK) {
            mViewModel.getList()
        }
    }
}
