/*
 * Shows one chain staff member for viewing, editing and deleting, or an empty form for adding one,
 * with a list of permission toggles. `init` reads `user_id` from the extras, builds the views and
 * listeners, then asks the presenter for details. The presenter answers through `initStaff` and
 * `showPermissions`. Name, phone and sex edits write straight into `mStaff` and do nothing until
 * `initStaff` has stored it. Save joins the open permissions into `powers` and passes `mStaff` to
 * the presenter. Delete runs only after a confirm dialog, and both success callbacks set
 * `RESULT_OK` for the launching screen.
 */
package com.snail.stargazing.mvp.ui.activity

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.snail.stargazing.R
import com.snail.stargazing.app.ConstantData
import com.snail.stargazing.app.utils.ex.isBoy
import com.snail.stargazing.custom.view.TipsDialog
import com.snail.stargazing.mvp.contract.ChainStaffDetailsContract
import com.snail.stargazing.mvp.model.entity.ChainStaff
import com.snail.stargazing.mvp.model.entity.ChainStaffPermission
import com.snail.stargazing.mvp.presenter.ChainStaffDetailsPresenterImpl
import com.snail.stargazing.mvp.ui.adapter.ChainStaffPermissionAdapter

import kotlinx.android.synthetic.main.activity_chain_staff_details.*

import me.eric.component.mvp.BaseActivity

class ChainStaffDetailsActivity : BaseActivity<ChainStaffDetailsPresenterImpl>(),
    ChainStaffDetailsContract.View, View.OnClickListener {
    /**
     * Stays null until `initStaff` runs; every edit listener, save and delete checks it first, so
     * input made before the details arrive is dropped.
     */
    private var mStaff: ChainStaff? = null
    /**
     * The adapter holds this same list object, so `showPermissions` changes it in place instead of
     * replacing it; save reads each entry's `is_open` flag from here.
     */
    private val mPowerList: MutableList<ChainStaffPermission> = arrayListOf()
    private var mAdapter: ChainStaffPermissionAdapter? = null
    override fun getLayout(): Int {
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorDefaultTitle))
        return R.layout.activity_chain_staff_details
    }

    override fun init(savedInstanceState: Bundle?) {
        setMPresenter(ChainStaffDetailsPresenterImpl(this))
        // Stays 0 when there are no extras or no `user_id` key; that value is sent to the
        // presenter as is.
        var user_id = 0
        intent.extras?.apply {
            user_id = getInt("user_id", 0)
        }
        // Views, adapter and watchers are set up before the request, so they already exist when
        // the presenter calls back.
        initView()
        initEvent()
        mPresenter.getChainStaffDetails(user_id)
    }

    private fun initView() {
        titleRightName.setText(R.string.default_delete)
        rvChainStaffDetails.run {
            layoutManager = LinearLayoutManager(this@ChainStaffDetailsActivity)
        }
        mAdapter = ChainStaffPermissionAdapter(mPowerList)
        mAdapter?.apply {
            bindToRecyclerView(rvChainStaffDetails)
            openLoadAnimation()
        }
    }

    private fun initEvent() {
        ivTitleBack.setOnClickListener(this)
        titleRightName.setOnClickListener(this)
        btnChainStaffSave.setOnClickListener(this)
        edChainStaffName.addTextChangedListener(object :
            com.snail.stargazing.custom.listener.TextWatcher() {
            override fun afterChanged(txt: String) {
                mStaff?.apply { user_name = txt }
            }
        })
        edChainStaffPhone.addTextChangedListener(object :
            com.snail.stargazing.custom.listener.TextWatcher() {
            override fun afterChanged(txt: String) {
                mStaff?.apply { phone = txt }
            }
        })
        // Any other id, such as the one reported when the check is cleared, is ignored.
        rgChainStaffSex.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbChainStaffBoy -> {
                    mStaff?.apply {
                        sex = ConstantData.SEX_BOY
                    }
                }
                R.id.rbChainStaffGirl -> {
                    mStaff?.apply {
                        sex = ConstantData.SEX_GIRL
                    }
                }
                else -> {}
            }
        }
    }

    private fun confirmDel() {
        TipsDialog(this).apply {
            setTitleRes(R.string.default_tips_title)
            setContentRes(R.string.chain_staff_del_tips)
            onConfirm(object : TipsDialog.OnConfirmCallback {
                override fun onConfirm() {
                    mStaff?.let {
                        // Staff without a positive id is never sent for deletion; in add mode the
                        // delete title is also hidden by `initStaff`.
                        if (it.user_id > 0) {
                            mPresenter.delChainStaff(it.user_id)
                        }
                    }
                }
            })
        }.show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivTitleBack -> killSelf()
            R.id.titleRightName -> confirmDel()
            R.id.btnChainStaffSave -> {
                mStaff?.apply {
                    val stringBuilder: StringBuilder = StringBuilder()
                    // Example: entries with `power_int` 3 open, 5 closed and 7 open build "3,7,",
                    // and the trailing comma is then trimmed to give "3,7"; if none are open,
                    // `powers` becomes an empty string.
                    mPowerList.forEach {
                        if (it.is_open == 1) {
                            stringBuilder.append(it.power_int).append(',')
                        }
                    }
                    powers = stringBuilder.toString().trim().trimEnd(',')
                    mPresenter.saveChainStaff(this)
                }
            }
        }
    }

    override fun initStaff(info: ChainStaff) {
        // Stored before the views are filled, so the sex preset in add mode already reaches this
        // object through the checked-change listener.
        mStaff = info
        info.apply {
            // A `user_id` of 0 from the presenter selects add mode: the add header, the add title
            // and no delete action; otherwise the details header shows the stored name, phone and
            // sex icon.
            val isAdd = user_id == 0
            headerChainStaffAdd.visibility = if (isAdd) View.VISIBLE else View.GONE
            headerChainStaffDetails.visibility = if (isAdd) View.GONE else View.VISIBLE
            titleName.setText(if (isAdd) R.string.chain_staff_add else R.string.chain_staff_power)
            titleRightName.visibility = if (isAdd) View.GONE else View.VISIBLE
            if (!isAdd) {
                ivChainStaffHead.setImageResource(if (sex.isBoy()) R.mipmap.ic_chain_staff_boy else R.mipmap.ic_chain_staff_girl)
                tvChainStaffName.text = user_name
                tvChainStaffContact.text = phone
            } else {
                // Checking the boy button fires the `rgChainStaffSex` listener, which sets
                // `mStaff.sex` to `SEX_BOY`, so a new staff member has a sex even if the user
                // never taps the group.
                rgChainStaffSex.check(R.id.rbChainStaffBoy)
            }
        }
    }

    override fun showPermissions(list: List<ChainStaffPermission>) {
        if (mPowerList.isNotEmpty()) {
            mPowerList.clear()
        }
        mPowerList.addAll(list)
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * `RESULT_OK` tells the launching screen that the staff data changed.
     */
    override fun onStaffSaveSuccess() {
        setResult(RESULT_OK)
    }

    override fun onDeleteSuccess() {
        setResult(RESULT_OK)
    }

    override fun killSelf() {
        finish()
    }

}
