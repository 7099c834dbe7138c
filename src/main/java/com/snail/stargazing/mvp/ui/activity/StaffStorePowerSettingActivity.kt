/*
 * Shows a staff member's store permissions as an expandable list of group rows with child
 * switches, and returns the edited settings to the caller. The permission list arriving in the
 * extras goes to the presenter, which hands display rows back through showPermissions into mList,
 * the list the adapter was built on. Click handlers read rows from mList by position. Toggling a
 * group sets all its children, and toggling a child recomputes every group. The confirm button
 * turns the groups back into StaffStorePermissionEntity objects and returns them as the activity
 * result.
 */
package com.snail.stargazing.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.snail.stargazing.R
import com.snail.stargazing.app.utils.ex.toInt
import com.snail.stargazing.mvp.contract.StaffStorePowerSettingContract
import com.snail.stargazing.mvp.model.entity.PermissionSetting
import com.snail.stargazing.mvp.model.entity.PermissionSettingChild
import com.snail.stargazing.mvp.model.entity.StaffStorePermissionEntity
import com.snail.stargazing.mvp.presenter.StaffStorePowerSettingPresenterImpl
import com.snail.stargazing.mvp.ui.adapter.StaffStorePowerSettingAdapter
import kotlinx.android.synthetic.main.activity_staff_store_power_setting.*
import me.eric.component.mvp.BaseActivity

class StaffStorePowerSettingActivity :
    StaffStorePowerSettingContract.View, BaseActivity<StaffStorePowerSettingPresenterImpl>() {
    private lateinit var mAdapter: StaffStorePowerSettingAdapter
    private val mList = mutableListOf<MultiItemEntity>()
    override fun getLayout(): Int {
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorDefaultTitle))
        return R.layout.activity_staff_store_power_setting
    }

    override fun init(savedInstanceState: Bundle?) {
        setMPresenter(StaffStorePowerSettingPresenterImpl(this))
        intent.extras?.let {
            // Defaults to 0 when the extra is missing, and is set before initData so the presenter
            // already holds the store id when translatePermission runs.
            mPresenter.belongStoreId = it.getInt("belong_store_id",0)
        }
        // initView must run before initEvent, because initEvent registers listeners on the
        // lateinit mAdapter that initView creates.
        initView()
        initEvent()
        initData()
    }

    private fun initView() {
        titleName.setText(R.string.staff_store_power_setting)
        rv.layoutManager = LinearLayoutManager(this)
        mAdapter = StaffStorePowerSettingAdapter(mList)
        mAdapter.bindToRecyclerView(rv)
    }

    private fun initEvent() {
        ivTitleBack.setOnClickListener {
            finish()
        }
        srl.setEnableRefresh(false)
        srl.setEnableLoadMore(false)
        srl.setEnableOverScrollDrag(false)
        // Only group rows expand or collapse here; a click on a child row does nothing.
        mAdapter.setOnItemClickListener { _, _, position ->
            //获取未展开时的entity，才去处理子项展开问题
            if (mList[position].itemType == PermissionSetting.TYPE_HEAD) {
                val entity = mList[position] as PermissionSetting
                if (entity.isExpanded) {
                    mAdapter.collapse(position)
                } else {
                    mAdapter.expand(position)
                }
            }
        }
        // Group switch: its new state is copied to every child, so a closed group with one child
        // open and one closed ends open with both open. Child switch: after the flip, each group
        // is open only if all its children are open, and a group with null or empty subItems
        // counts as open.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            if (mList[position].itemType == PermissionSetting.TYPE_HEAD) {
                //父布局
                (mList[position] as PermissionSetting).let {
                    it.isOpen = !it.isOpen
                    it.subItems?.forEach { child ->
                        child.isOpen = it.isOpen
                    }
                }

            } else {
                //子布局
                (mList[position] as PermissionSettingChild).let {
                    it.isOpen = !it.isOpen
                }
                (mList).forEach {
                    if (it.itemType == PermissionSetting.TYPE_HEAD) {
                        (it as PermissionSetting).isOpen =
                            it.subItems?.all { permission -> permission.isOpen } ?: true
                    }
                }
            }
            // Uses a full refresh because one click can change a group row and all of its child
            // rows at once.
            mAdapter.notifyDataSetChanged()
        }

        // Builds one entity per group row, with by_id taken from permissionType. Children are read
        // through subItems, so collapsed groups are still included.
        btn_confirm.setOnClickListener {
            val list = arrayListOf<StaffStorePermissionEntity>()
            mList.forEachIndexed { _, node ->
                if (node.itemType == PermissionSetting.TYPE_HEAD) {
                    (node as PermissionSetting).let { parent ->
                        val permission = StaffStorePermissionEntity(
                            by_id = parent.permissionType
                        )

                        list.add(permission)
                        parent.subItems?.forEach { child ->
                            when (child.title) {
                                getString(R.string.cash_register) -> {
                                    permission.set_sell = child.isOpen.toInt()
                                }
                                getString(R.string.recharge) -> {
                                    permission.set_load = child.isOpen.toInt()
                                }
                                getString(R.string.appointment) -> {
                                    permission.set_task = child.isOpen.toInt()
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
            }
            val intent = Intent()
            // The result goes back under the same "list" key that initData reads the incoming
            // permissions from.
            intent.putParcelableArrayListExtra("list", list)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun initData() {
        mPresenter.translatePermission(intent.extras?.getParcelableArrayList("list"))
    }

    override fun showPermissions(permissions: MutableList<MultiItemEntity>) {
        mList.addAll(permissions)
        // Expands every group so the child switches are visible from the start.
        mAdapter.expandAll()
        mAdapter.notifyDataSetChanged()
    }
}
