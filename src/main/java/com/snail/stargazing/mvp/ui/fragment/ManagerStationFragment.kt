/*
 * Builds the management tab as a titled list with refresh, load-more and over-scroll turned off.
 * The list holds five fixed entries, and each one opens another screen. A tap is handled by its
 * list position: it starts the matching activity through Jump and then reports a click event
 * through the presenter. Rows 0–2 all open ContainerActivity and pass their position as
 * "tag_fragment" in the bundle. Rows 3 and 4 open their own activities with no extras.
 */
package com.snail.stargazing.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.snail.stargazing.R
import com.snail.stargazing.app.utils.Jump
import com.snail.stargazing.mvp.contract.ManagerStationContract
import com.snail.stargazing.mvp.model.entity.ActionAnalysisEntity
import com.snail.stargazing.mvp.model.entity.ManageItem
import com.snail.stargazing.mvp.presenter.ManagerStationPresenterImpl
import com.snail.stargazing.mvp.ui.activity.ContainerActivity
import com.snail.stargazing.mvp.ui.activity.InventoryAllocationHomeAct
import com.snail.stargazing.mvp.ui.activity.ManageProductActivity
import com.snail.stargazing.mvp.ui.adapter.ManagerStationAdapter
import kotlinx.android.synthetic.main.fragment_manager_station.*
import me.eric.component.mvp.BaseFragment

class ManagerStationFragment : BaseFragment<ManagerStationPresenterImpl>(), ManagerStationContract.View {
    override fun initView(contentView: View?) {
        // The presenter is created here, before the first mPresenter use below, so mContext
        // and postAction() have one to call.
        mPresenter = ManagerStationPresenterImpl(this)
        ivTitleBack.visibility = View.GONE
        titleName.setText(R.string.manage_title)
        // The list is fixed, so pull-to-refresh, load-more and over-scroll would have nothing to
        // do.
        srl.apply {
            setEnableRefresh(false)
            setEnableLoadMore(false)
            setEnableOverScrollDrag(false)
        }
        rv.layoutManager = LinearLayoutManager(mPresenter.mContext)

        // The order of these rows must match the `when` branches below: position 0 is the first
        // row, and so on up to 4. Adding or reordering an item means renumbering the branches.
        val items = mutableListOf(
            ManageItem(R.mipmap.ic_manage_store, "店铺管理", "编辑店铺资料、新建连锁分店"),
            ManageItem(R.mipmap.ic_manage_staff, "店员管理", "新增店员、编辑店员、管理店员权限"),
            ManageItem(R.mipmap.ic_manage_chain_staff, "观星员工", "新增、管理登录蜗牛观星的员工和权限"),
            ManageItem(R.mipmap.ic_manage_product, "商品编辑", "批量编辑商品各门店成本价、售价、库存变动"),
            ManageItem(R.mipmap.ic_product_stock, "库存调拨", "一键完成门店间库存调拨")
        )
        val adapter = ManagerStationAdapter(items)
        adapter.bindToRecyclerView(rv)
        adapter.openLoadAnimation()
        // Each branch navigates first and then logs an analytics event. The event labels are
        // literals written in each branch, not read from `items`, so renaming a row does not
        // change its event.
        adapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            // A position with no branch does nothing, for example position 5 if a sixth item were
            // added without a matching branch.
            when (position) {
                0 -> {
                    // The row position is reused as the "tag_fragment" value, so ContainerActivity
                    // gets 0, 1 or 2 depending on the row tapped.
                    bundle.putInt("tag_fragment", 0)
                    Jump.activity(this, ContainerActivity::class.java, bundle)

                    mPresenter.postAction(ActionAnalysisEntity("管理台", "点击", "店铺管理", "店铺管理"))
                }
                1 -> {
                    bundle.putInt("tag_fragment", 1)
                    Jump.activity(this, ContainerActivity::class.java, bundle)
                    mPresenter.postAction(ActionAnalysisEntity("管理台", "点击", "店员管理", "店员管理"))
                }
                2 -> {
                    bundle.putInt("tag_fragment", 2)
                    Jump.activity(this, ContainerActivity::class.java, bundle)
                    mPresenter.postAction(ActionAnalysisEntity("管理台", "点击", "观星员工", "观星员工"))
                }
                3 -> {
                    Jump.activity(this, ManageProductActivity::class.java)

                    mPresenter.postAction(ActionAnalysisEntity("管理台", "点击", "商品管理", "商品管理"))
                }
                4 -> {
                    Jump.activity(this, InventoryAllocationHomeAct::class.java)

                    mPresenter.postAction(ActionAnalysisEntity("管理台", "点击", "库存调拨", "库存调拨"))
                }
            }
        }

    }

    companion object {
        /**
         * Attaches an empty argument bundle, so `arguments` is non-null even though nothing is
         * stored in it.
         */
        fun newInstance(): ManagerStationFragment {
            val args = Bundle()
            val fragment = ManagerStationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContentLayout() = R.layout.fragment_manager_station

    /**
     * Returns true without fetching anything, because the whole list is built in initView.
     */
    override fun loadData() = true
}
