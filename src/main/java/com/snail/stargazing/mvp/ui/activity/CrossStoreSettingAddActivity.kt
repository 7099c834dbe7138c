/*
 * Lets the user build or edit a cross-store member group by ticking chain stores in a list. An
 * optional parcelable group under "DATA" puts the screen into edit mode. Once the view model's
 * ldList delivers the stores to syncData, that group's store ids decide which stores start ticked.
 * Rows toggle isChoose in place inside mList, which the adapter shares. Confirming passes the
 * group id and the whole list to saveSetting, and a true ldSave returns RESULT_OK and closes.
 */
package com.snail.stargazing.mvp.ui.activity

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.snail.link.base.AppActivity
import com.snail.stargazing.R
import com.snail.stargazing.databinding.ActCrossStoreSettingAddBinding
import com.snail.stargazing.databinding.HeaderCrossStoreSettingAddBinding
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.CrossStoreMemberEntity
import com.snail.stargazing.mvp.ui.adapter.CrossStoreSettingAddAdapter
import com.snail.stargazing.mvp.viewmodel.CrossStoreSettingAddViewModel

//跨店会员组管理 - 新增页面
class CrossStoreSettingAddActivity :
    AppActivity<CrossStoreSettingAddViewModel,ActCrossStoreSettingAddBinding>() {

    private val mList = mutableListOf<ChainStore>()
    private var mAdapter: CrossStoreSettingAddAdapter ?=null

    private var mGroup: CrossStoreMemberEntity?=null

    override fun layoutId(): Int {
        return R.layout.act_cross_store_setting_add
    }

    override fun createViewModel() {
        mViewModel =
            ViewModelProvider(this).get(CrossStoreSettingAddViewModel::class.java)
    }

    /**
     * Order matters: initView must read mGroup before syncData runs, and initRecycler must create
     * mAdapter before initEvent and syncData dereference it.
     */
    override fun init() {
        initView()
        initRecycler()

        initEvent()
        initData()
    }

    private fun initView() {

        intent.extras?.let {
            mGroup = it.getParcelable("DATA")
        }

        //标题
        if (mGroup !=null){
            mBinding!!.includeTitle.titleName.text = "编辑会员组"
        }else{
            mBinding!!.includeTitle.titleName.text = "新建会员组"
        }
    }

    private fun initRecycler() {
        // The adapter holds this same mList instance, so syncData and the click toggle change its
        // rows without handing it a new list.
        mAdapter = CrossStoreSettingAddAdapter(mList)
        mBinding!!.includeRefresh.rv.layoutManager = LinearLayoutManager(this)
        mAdapter!!.bindToRecyclerView(mBinding!!.includeRefresh.rv)

        initHeader()
    }

    private fun initHeader() {
        val binding = DataBindingUtil.inflate<HeaderCrossStoreSettingAddBinding>(
            layoutInflater,
            R.layout.header_cross_store_setting_add,
            null, false
        )
        mAdapter!!.addHeaderView(binding.root)
    }

    private fun initEvent() {

        mBinding!!.includeTitle.ivTitleBack.setOnClickListener {
            finish()
        }

        mBinding!!.btnConfirm.setOnClickListener {
            // Sends every store in mList, ticked or not, and a null id when creating a new group.
            mViewModel.saveSetting(mGroup?.group_id,mList)
        }

        mBinding!!.includeRefresh.srl.setEnableRefresh(false)
        mBinding!!.includeRefresh.srl.setEnableLoadMore(false)
        mBinding!!.includeRefresh.srl.setOnRefreshListener {
            mViewModel.getChainStores()
        }

        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            val item = mList[position]
            // Flips the flag on the shared item and redraws the whole list; nothing is saved until
            // confirm.
            item.isChoose = !item.isChoose
            mAdapter!!.notifyDataSetChanged()
        }

        mViewModel.ldList.observe(this, Observer<List<ChainStore>> {
            syncData(it)
        })

        mViewModel.ldSave.observe(this) {
            if (it) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    private fun initData() {
        mViewModel.getChainStores()
    }

    private fun syncData(list: List<ChainStore>) {
        mList.clear()
        if (mGroup !=null){
            // Puts a separator before each group store id, e.g. ids 1 and 12 give "、1、12", which
            // splits into "", "1" and "12"; the empty piece never matches because an Int never
            // prints as empty.
            val str = StringBuilder()
            mGroup?.list?.let {
                for (item in it) {
                    str.append("、").append(item.store_id)
                }
            }
            for (item in list) {
                // Stores with id 0 are listed but never ticked here, and stores outside the group
                // keep whatever isChoose value they arrived with.
                if (item.store_id != 0) {
                    // match whole ids only, so that e.g. 1 does not match 12
                    if (str.split("、").contains(item.store_id.toString())) {
                        item.isChoose = true
                    }
                }
                mList.add(item)
            }
        }else {
            mList.addAll(list)
        }
        mAdapter!!.notifyDataSetChanged()
    }


}
