/*
 * Lists clerks for one store or for all stores, with a dialog to switch stores and buttons to add
 * or edit a clerk. loadData and pull-to-refresh fetch both the store list and the clerks for
 * mCurrentStoreId. onGetStoresResult fills two parallel lists of names and ids, which the filter
 * dialog indexes by position, and showClerks refills mList in place for the adapter. Choosing a
 * store in the dialog saves its position and id, retitles the screen and refetches clerks. An add
 * or edit screen that returns RESULT_OK with request code 100 also triggers a refetch.
 */
package com.snail.stargazing.mvp.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.snail.stargazing.R
import com.snail.stargazing.custom.view.SingleCheckDialog
import com.snail.stargazing.mvp.contract.ClerkContract
import com.snail.stargazing.mvp.model.entity.ActionAnalysisEntity
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.Staff
import com.snail.stargazing.mvp.presenter.ClerkPresenterImpl
import com.snail.stargazing.mvp.ui.activity.AddStaffActivity
import com.snail.stargazing.mvp.ui.adapter.ClerkListAdapter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_clerk.*
import me.eric.component.mvp.BaseFragment

class ClerkFragment : BaseFragment<ClerkPresenterImpl>(), ClerkContract.View {
    companion object {
        fun newInstance(): ClerkFragment {
            val bundle = Bundle()
            val fragment = ClerkFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The adapter holds this instance, so showClerks clears and refills it instead of replacing
     * it.
     */
    private var mList: MutableList<Staff> = mutableListOf()
    /**
     * Parallel to mStoreNames: entry i is the id for name i, and entry 0 is the id 0, paired with
     * the all-stores label.
     */
    var mStoresIds: MutableList<Int> = mutableListOf()
    private var mStoreNames: MutableList<String> = mutableListOf()

    /**
     * Store id sent with every clerk request; it starts at 0, the same id that is paired with the
     * all-stores entry.
     */
    var mCurrentStoreId: Int = 0
    /**
     * Position last chosen in the store dialog; it is passed back to show so that entry is
     * preselected when the dialog reopens.
     */
    var mCheckedPosition: Int = 0

    private lateinit var mAdapter: ClerkListAdapter
    override fun getContentLayout(): Int {
        return R.layout.fragment_clerk
    }

    override fun initView(contentView: View?) {
        mPresenter = ClerkPresenterImpl(this)
        titleName.text = resources.getString(R.string.clerk_title)
        ivTitleMenu1.setImageResource(R.mipmap.ic_add)
        ivTitleMenu1.visibility = View.VISIBLE
        ivTitleMenu2.setImageResource(R.mipmap.ic_screen)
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
        mAdapter = ClerkListAdapter(mList).also {
            it.bindToRecyclerView(rv)
            it.emptyView = View.inflate(context, R.layout.defalult_empty_layout, null)
            it.openLoadAnimation()
        }
        initEvent()
    }

    private fun initEvent() {
        ivTitleBack.setOnClickListener { killSelf() }
        srl.setEnableLoadMore(false)
        // Refresh refetches stores and clerks together; the clerk request keeps the currently
        // selected store rather than resetting to all stores.
        srl.setOnRefreshListener {
            mPresenter.getStores()
            mPresenter.getClerks(mCurrentStoreId)
        }
        ivTitleMenu1.setOnClickListener {
            // Add and edit both use request code 100, so onActivityResult reloads the same way
            // after either.
            AddStaffActivity.startForResult(this, requestCode = 100)
            // Besides opening the add screen, the button reports a click event to the presenter,
            // built from four fixed strings.
            mPresenter.postAction(
                ActionAnalysisEntity(
                    "\u5e97\u5458\u7ba1\u7406",
                    "\u70b9\u51fb",
                    "\u6dfb\u52a0\u5e97\u5458",
                    "\u6dfb\u52a0"
                )
            )
        }
        ivTitleMenu2.setOnClickListener {
            // Store names arrive only through onGetStoresResult; until a non-empty store list has
            // come back there is nothing to choose from, so the user is asked to refresh instead.
            if (mStoreNames.isEmpty()) {
                showToast(resources.getString(R.string.refresh_and_retry))
                return@setOnClickListener
            }
            SingleCheckDialog.newInstance(
                resources.getString(R.string.home_change_store),
                mStoreNames.toTypedArray()
            ).setOnSingleCheckListener(object : SingleCheckDialog.OnSingleCheckListener {
                override fun onDismiss() {
                }

                override fun onResult(position: Int, item: String) {
                    // Example: with stores A and B loaded, the names are all-stores, A, B;
                    // choosing position 2 sets the title to B's name and requests clerks for
                    // mStoresIds[2], B's id, while position 0 goes back to id 0.
                    mCheckedPosition = position
                    titleName.text = item
                    mCurrentStoreId = mStoresIds[position]
                    mPresenter.getClerks(mCurrentStoreId)
                }
            }).show(mCheckedPosition, fragmentManager!!)
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            val staff = mList[position]
            // Editing passes the clicked Staff object itself to the add screen, with the same
            // request code as adding.
            AddStaffActivity.startForResult(this, staff, 100)
        }
    }

    override fun loadData(): Boolean {
        mPresenter.getStores()
        mPresenter.getClerks(mCurrentStoreId)
        return true
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // Stops the pull-to-refresh animation whenever the presenter reports that loading has
        // ended.
        srl.finishRefresh()
    }

    override fun onGetStoresResult(list: MutableList<ChainStore>) {
        // An empty store list is ignored, so names and ids from an earlier load stay in place. On
        // a reload, both lists are emptied together so that names and ids stay aligned.
        if (list.isNotEmpty()) {
            if (mStoreNames.isNotEmpty()) {
                mStoreNames.clear()
                mStoresIds.clear()
            }
            // The all-stores entry always comes first, so each dialog position is one higher than
            // the index of the same store in the received list.
            mStoreNames.add(resources.getString(R.string.home_all_stores))
            mStoresIds.add(0)
            list.forEach { item ->
                mStoreNames.add(item.store_name!!)
                mStoresIds.add(item.store_id!!)
            }
        }
    }

    override fun showClerks(list: MutableList<Staff>) {
        if (mList.isNotEmpty()) {
            mList.clear()
        }
        // The adapter is notified of a full data change, so every row is redrawn from the refilled
        // list.
        mList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a result other than OK, leaves the list unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            mPresenter.getClerks(mCurrentStoreId)
        }
    }
}
