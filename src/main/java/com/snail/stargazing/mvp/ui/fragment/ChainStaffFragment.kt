/*
 * Shows the chain's staff as a refreshable list and opens a details screen to add or edit a staff
 * member. The presenter fetches the list at three points: on first load, on pull-to-refresh, and
 * after a details screen returns RESULT_OK. It then calls showList, which refills the shared mList
 * in place so the adapter bound to it sees the change. It also calls dismissLoading, which stops
 * the refresh spinner. Clicking a row passes that entry's user_id to the details screen.
 */
package com.snail.stargazing.mvp.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.snail.stargazing.R
import com.snail.stargazing.mvp.contract.ChainStaffContract
import com.snail.stargazing.mvp.model.entity.ActionAnalysisEntity
import com.snail.stargazing.mvp.model.entity.ChainStaff
import com.snail.stargazing.mvp.presenter.ChainStaffPresenterImpl
import com.snail.stargazing.mvp.ui.activity.ChainStaffDetailsActivity
import com.snail.stargazing.mvp.ui.adapter.ChainStaffListAdapter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_chain_staff.*
import me.eric.component.mvp.BaseFragment

class ChainStaffFragment : BaseFragment<ChainStaffPresenterImpl>(), ChainStaffContract.View {

    /**
     * Request codes let onActivityResult tell whether the details screen was opened to add a
     * member (no extras) or to edit one (with a user_id).
     */
    private var REQ_ADD = 0
    private val REQ_EDIT = 1
    private var mCurrentPosition: Int = 0
    private var mAdapter: ChainStaffListAdapter? = null
    /**
     * The adapter is built on this same list instance, so showList must mutate it rather than
     * assign a new list.
     */
    private val mList: MutableList<ChainStaff> = mutableListOf()
    override fun getContentLayout(): Int {
        return R.layout.fragment_chain_staff
    }

    override fun initView(contentView: View?) {
        // The listeners set up in initEvent call into this presenter, so it is created before
        // initEvent runs.
        mPresenter = ChainStaffPresenterImpl(this)
        titleName.setText(R.string.chain_staff_title)
        ivTitleMenu2.setImageResource(R.mipmap.ic_add)
        ivTitleMenu2.visibility = View.VISIBLE
        rv.layoutManager = LinearLayoutManager(context)
        rv.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.colorBottomLine)
                .sizeResId(R.dimen.dp_1)
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .showLastDivider()
                .build()
        )
        // bindToRecyclerView attaches the adapter to rv, and the inflated empty layout is shown
        // while mList has no entries.
        mAdapter = ChainStaffListAdapter(mList).also {
            it.bindToRecyclerView(rv)
            it.emptyView = View.inflate(context, R.layout.defalult_empty_layout, null)
            it.openLoadAnimation()
        }
        initEvent()
    }

    private fun initEvent() {
        ivTitleBack.setOnClickListener { killSelf() }
        ivTitleMenu2.setOnClickListener {
            //调转至添加员工
            startActivityForResult(
                Intent(activity, ChainStaffDetailsActivity::class.java),
                REQ_ADD
            )
            // Besides opening the screen, the add button reports a click event to the presenter,
            // built from four fixed strings.
            mPresenter.postAction(
                ActionAnalysisEntity(
                    "\u5458\u5de5\u7ba1\u7406",
                    "\u70b9\u51fb",
                    "\u6dfb\u52a0\u5458\u5de5",
                    "\u6dfb\u52a0"
                )
            )
        }
        mAdapter?.setOnItemClickListener { _, _, position ->
            //调转至修改员工信息
            mCurrentPosition = position
            val intent = Intent(activity, ChainStaffDetailsActivity::class.java)
            val bundle = Bundle()
            // Only the clicked entry's user_id is passed, under the key "user_id"; position
            // indexes mList, the list the adapter displays.
            bundle.putInt("user_id", mList[position].user_id)
            intent.putExtras(bundle)
            startActivityForResult(intent, REQ_EDIT)
        }
        // Only pull-to-refresh is enabled, and each refresh refetches the full list.
        srl.setEnableLoadMore(false)
        srl.setEnableOverScrollDrag(false)
        srl.setOnRefreshListener { mPresenter.getChainStaffList() }
    }

    override fun loadData(): Boolean {
        // The first load fetches the full list through the same presenter call that refresh uses.
        mPresenter.getChainStaffList()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result leaves the list as it is; an OK result for either request
        // code refetches the whole list rather than patching one row.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQ_ADD) {
            mPresenter.getChainStaffList()
        } else if (requestCode == REQ_EDIT) {
            mPresenter.getChainStaffList()
        }
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // Ends the pull-to-refresh animation whenever the presenter reports that loading has
        // finished, including loads not started by a pull.
        srl.finishRefresh()
    }

    override fun showList(list: MutableList<ChainStaff>) {
        if (mList.isNotEmpty()) {
            mList.clear()
        }
        mList.addAll(list)
        mAdapter?.notifyDataSetChanged()
        // The subtitle is the count followed by the unit string; for example, 12 entries gives
        // "12" plus that unit.
        childTitleName.text = "${mList.size}${getString(R.string.default_unit_person)}"
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): ChainStaffFragment {
            val bundle = Bundle()
            val fragment = ChainStaffFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
