/*
 * Adds a new staff member or edits an existing one, with a header form for personal data and a
 * list of permission settings below it. The launch extra decides the mode: no Staff means a new
 * staff member, while a Staff triggers a detail request whose reply arrives through showStaffInfo.
 * User input is collected into the createStaffEntity and createStaffUser drafts. The presenter
 * reports back through the View callbacks, which refill the permission list, store choices, admin
 * state and result. Sub-screens for commission and store access return their values through
 * onActivityResult, which writes them into the same draft.
 */
package com.snail.stargazing.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.eric.basic.base.utils.DateUtils
import com.eric.basic.base.utils.NumberUtils
import com.snail.common.utils.PickerHelper
import com.snail.stargazing.R
import com.snail.stargazing.app.ConstantData
import com.snail.stargazing.app.utils.Jump
import com.snail.stargazing.app.utils.StaffRoleCheckUtils
import com.snail.stargazing.app.utils.ex.isGirl
import com.snail.stargazing.custom.view.SingleCheckDialog
import com.snail.stargazing.custom.view.SwitchButton
import com.snail.stargazing.custom.view.TipsDialog
import com.snail.stargazing.databinding.HeaderAddStaffBinding
import com.snail.stargazing.mvp.contract.AddStaffContract
import com.snail.stargazing.mvp.model.entity.Category
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.PermissionSetting
import com.snail.stargazing.mvp.model.entity.Staff
import com.snail.stargazing.mvp.model.entity.User
import com.snail.stargazing.mvp.presenter.AddStaffPresenterImpl
import com.snail.stargazing.mvp.ui.adapter.StaffInfoAdapter
import kotlinx.android.synthetic.main.activity_add_staff.*
import me.eric.component.mvp.BaseActivity

/**
 * 新增/编辑员工基本信息
 */
class AddStaffActivity : BaseActivity<AddStaffPresenterImpl>(), AddStaffContract.View {

    /**
     * Data binding for the header form; it is created in initView, so initEvent and every later
     * use must run after it.
     */
    private lateinit var mHeaderView: HeaderAddStaffBinding
    /**
     * Shows mList and keeps the chosen permission ids and the admin flag, which the save step
     * reads.
     */
    private lateinit var mAdapter: StaffInfoAdapter
    private val REQ_ROYALTY = 0x01
    private val REQ_STORE_POWER = 0x02

    /**
     * Backs the adapter by reference, so its contents are changed in place and then the adapter is
     * notified.
     */
    private val mList = mutableListOf<MultiItemEntity>()
    /**
     * Store names for the picker dialog, kept index-aligned with mStoresIds so that a picked
     * position maps to a store id.
     */
    private val mStoreNames = mutableListOf<String>()
    private val mStoresIds = mutableListOf<Int>()
    /**
     * Last picked store index; onChangeStoreSuccess reads it once the presenter confirms the
     * change.
     */
    private var mCheckedPosition = 0

    /**
     * Draft that is saved, created or deleted; showStaffInfo replaces it with the loaded staff.
     */
    private var createStaffEntity: Staff = Staff()
    private var createStaffUser: User = User()
    /**
     * True until showStaffInfo runs, so during an edit it stays true while the detail request is
     * still pending; the store picker and admin switch branch on it.
     */
    private var isCreateNew = true
    /**
     * Fixed once in init from whether a Staff extra was passed; it only picks the title and the
     * default entry time.
     */
    private var isCreateNewStaff = false
    /**
     * Set when the admin switch is turned on before any detail has loaded;
     * onCountPermissionsResult then sends "1" as the powers.
     */
    private var isInitAsAdmin = false

    companion object {
        /**
         * Always passes a Staff, so the screen opens in edit mode.
         */
        fun startForResult(activity: Activity, staff: Staff, requestCode: Int) {
            val intent = Intent(activity, AddStaffActivity::class.java)
            intent.putExtra("staff", staff)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * A null staff opens the screen in add mode.
         */
        fun startForResult(fragment: Fragment, staff: Staff? = null, requestCode: Int) {
            val intent = Intent(fragment.context, AddStaffActivity::class.java)
            intent.putExtra("staff", staff)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Sets the status bar colour as a side effect before handing back the layout.
     */
    override fun getLayout(): Int {
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorDefaultTitle))
        return R.layout.activity_add_staff
    }

    /**
     * The presenter is set first because initView, initEvent and initData all reach it or the
     * views. isCreateNewStaff must be known before initView picks the title.
     */
    override fun init(savedInstanceState: Bundle?) {
        setMPresenter(AddStaffPresenterImpl(this))
        val parcelStaff = intent.getParcelableExtra<Staff>("staff")

        isCreateNewStaff = parcelStaff == null
        initView()
        initEvent()
        initData(parcelStaff)

    }

    /**
     * Refresh and load-more are turned off, so the refresh layout only hosts the list. The header
     * binding is inflated here and added as the adapter's single header view.
     */
    private fun initView() {
        srl.setEnableRefresh(false)
        srl.setEnableLoadMore(false)
        titleName.text = if (isCreateNewStaff) {
            resources.getString(R.string.staff_add_title)
        } else {
            resources.getString(R.string.staff_modify_title)
        }
        mHeaderView = DataBindingUtil.inflate(layoutInflater, R.layout.header_add_staff, null, false)
        rv.layoutManager = LinearLayoutManager(this)
        mAdapter = StaffInfoAdapter(mList)
        mAdapter.bindToRecyclerView(rv)
        mAdapter.openLoadAnimation()
        mAdapter.addHeaderView(mHeaderView.root)
    }

    private fun initEvent() {
        ivTitleBack.setOnClickListener {
            killSelf()
        }
        // The name, phone and title dialogs ignore empty input, so a value can be changed but
        // never cleared here.
        mHeaderView.tvStaffName.setOnClickListener {
            val dialog = MaterialDialog(this)
            dialog.title(R.string.staff_name)
            dialog.input(
                prefill = mHeaderView.tvStaffName.text,
                inputType = InputType.TYPE_CLASS_TEXT,
                callback = { _, text ->
                    if (text.isNotEmpty()) {
                        mHeaderView.tvStaffName.text = text
                        createStaffUser.truename = text.toString()
                    }
                }).show()
        }
        mHeaderView.tvStaffPhone.setOnClickListener {
            val dialog = MaterialDialog(this)
            dialog.title(R.string.staff_phone)
            dialog.input(
                prefill = mHeaderView.tvStaffPhone.text,
                inputType = InputType.TYPE_CLASS_PHONE,
                maxLength = 11,
                callback = { _, text ->
                    if (text.isNotEmpty()) {
                        mHeaderView.tvStaffPhone.text = text
                        createStaffUser.phone = text.toString()
                    }
                }).show()
        }
        mHeaderView.tvStaffTitle.setOnClickListener {
            val dialog = MaterialDialog(this)
            dialog.title(R.string.staff_title)
            dialog.input(
                prefill = mHeaderView.tvStaffTitle.text,
                inputType = InputType.TYPE_CLASS_TEXT,
                maxLength = 11,
                callback = { _, text ->
                    if (text.isNotEmpty()) {
                        mHeaderView.tvStaffTitle.text = text
                        createStaffEntity.title = text.toString()
                    }
                }).show()
        }
        // Checking a radio button fires this listener, so the default check below also sets
        // createStaffUser.sex to SEX_BOY.
        mHeaderView.rgStaffSex.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbStaffBoy -> {
                    createStaffUser.sex = ConstantData.SEX_BOY
                }
                R.id.rbStaffGirl -> {
                    createStaffUser.sex = ConstantData.SEX_GIRL
                }
            }
        }
        mHeaderView.rgStaffSex.check(R.id.rbStaffBoy)

        // If the store list has not arrived yet, a toast asks to retry instead of opening an empty
        // dialog.
        mHeaderView.tvStaffStore.setOnClickListener {
            if (mStoreNames.isEmpty()) {
                showToast(resources.getString(R.string.retry_later))
            } else {
                val title = resources.getString(R.string.home_change_store)
                SingleCheckDialog.newInstance(title, mStoreNames.toTypedArray())
                    .setOnSingleCheckListener(
                        object : SingleCheckDialog.OnSingleCheckListener {
                            override fun onResult(position: Int, item: String) {
                                // The position is stored before the presenter call because
                                // onChangeStoreSuccess looks it up later. Example: stores [A id 5,
                                // B id 9], picking 1 applies id 9. In add mode this happens at
                                // once; in edit mode the presenter is asked to change the store on
                                // the server.
                                mCheckedPosition = position
                                if (isCreateNew) {
                                    mHeaderView.tvStaffStore.text = item
                                    createStaffEntity.store_id = mStoresIds[position]
                                } else {
                                    mPresenter?.changeStore(
                                        createStaffUser.user_id,
                                        mStoresIds[position]
                                    )
                                }
                            }

                            override fun onDismiss() {

                            }
                        }
                    )
                    .show(mCheckedPosition, supportFragmentManager)
            }

        }
        mHeaderView.switchBeBooked.setOnStateChangedListener(object :
            SwitchButton.OnStateChangedListener {
            // Maps the switch to able_order: 1 when on, 0 when off.
            override fun toggleToOn(view: SwitchButton?) {
                createStaffEntity.able_order = 1
                view?.setOpened(true)
            }

            override fun toggleToOff(view: SwitchButton?) {
                createStaffEntity.able_order = 0
                view?.setOpened(false)
            }

        })
        mHeaderView.switchStoreAdmin.setOnStateChangedListener(object :

            SwitchButton.OnStateChangedListener {
            override fun toggleToOn(view: SwitchButton?) {
                // In edit mode the switch is not opened here. It opens only when
                // onSetStoreAdminResult reports success, and cancelling the dialog resets it.
                if (!isCreateNew) {
                    TipsDialog(this@AddStaffActivity)
                        .setTitleRes(R.string.default_tips_title)
                        .setContentRes(R.string.staff_confirm_to_set_admin)
                        .setCallBack(object : TipsDialog.CallBack {
                            override fun onConfirm() {
                                mPresenter?.setAsStoreAdmin(
                                    createStaffEntity.user_id!!,
                                    createStaffEntity.store_id!!
                                )
                            }

                            override fun onCancel() {
                                mHeaderView.switchStoreAdmin.setOpened(false)
                            }

                        }).cancelAble(false).show()
                } else {
                    // In add mode the admin state is only kept locally: the adapter is given a
                    // fixed list of permission ids, and isInitAsAdmin makes the save send "1".
                    view?.setOpened(true)
                    isInitAsAdmin = true
                    mAdapter.isStoreAdmin = true
                    mAdapter.permissions.clear()
                    mAdapter.permissions.addAll(("2,3,4,5,6,7,8,9,10,11,12,13,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46").split(","))
                    mAdapter.notifyDataSetChanged()
                }
            }

            override fun toggleToOff(view: SwitchButton?) {
                // Turning the switch off has an effect only in add mode, where it clears the admin
                // flag and all chosen permissions. In edit mode this callback changes nothing.
                if (isCreateNew) {
                    view?.setOpened(false)
                    isInitAsAdmin = false
                    mAdapter.isStoreAdmin = false
                    mAdapter.permissions.clear()
                    mAdapter.notifyDataSetChanged()
                }
            }

        })
        // Hands the current commission settings to StaffRoyaltySettingsActivity; the result comes
        // back under REQ_ROYALTY.
        mHeaderView.tvStaffStoreRoyalty.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("type", createStaffEntity.commission_type!!)
            bundle.putDouble("product_percent", createStaffEntity.product_percentage!!)
            bundle.putDouble("server_percent", createStaffEntity.server_percentage!!)
            bundle.putParcelableArrayList(
                "category_royalty",
                createStaffEntity.category_commission
            )
            bundle.putDouble("once_card_percent", createStaffEntity.once_card_percentage!!)
            bundle.putDouble("balance_percent", createStaffEntity.balance_percentage!!)
            Jump.activityForResult(
                this,
                StaffRoyaltySettingsActivity::class.java,
                REQ_ROYALTY,
                bundle
            )
        }
        mHeaderView.tvStaffStorePower.setOnClickListener {
            val bundle = Bundle()
            bundle.putParcelableArrayList("list", createStaffEntity.user_stores)
            // A missing store id is sent as 0.
            bundle.putInt("belong_store_id", createStaffEntity.store_id ?: 0)
            Jump.activityForResult(
                this,
                StaffStorePowerSettingActivity::class.java,
                REQ_STORE_POWER,
                bundle
            )
        }
        mHeaderView.tvStaffStoreBasicSalary.setOnClickListener {
            val dialog = MaterialDialog(this)
            dialog.title(R.string.staff_royalty_basic_salary)
            val inputText = mHeaderView.tvStaffStoreBasicSalary.text.toString().trim()

            // The callback passes the text through NumberUtils.saveTwo and parses it to a Double.
            // Empty input stores 0.0, and the label is then rewritten from the stored number.
            dialog.input(
                prefill = NumberUtils.saveTwo(inputText),
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                callback = { _, text ->
                    var bs = 0.0
                    if (TextUtils.isEmpty(text).not()) {
                        bs = NumberUtils.saveTwo(text.toString()).toDouble()
                    }
                    mHeaderView.tvStaffStoreBasicSalary.text = NumberUtils.saveTwo(bs)
                    createStaffEntity.basic_salary = bs
                }).show()
        }
        mHeaderView.tvStaffStoreTime.setOnClickListener {
            setStaffTime()
        }
        mHeaderView.tvStaffStorePowerTitle.setOnClickListener {
            TipsDialog(this)
                .setTitleRes(R.string.default_tips_title)
                .setContentRes(R.string.user_stores_tips)
                .setConfirmTextRes(R.string.default_confirm)
                .confirmOnly().show()
        }
        // The listener's position is a data index into mList, while collapse and expand count the
        // header view too; the +1 accounts for the one header added in initView. Only header-type
        // rows expand or collapse.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val entity = mList[position]
            if (entity.itemType == PermissionSetting.TYPE_HEAD) {
                if ((entity as PermissionSetting).isExpanded) {
                    adapter.collapse(position + 1)
                } else {
                    adapter.expand(position + 1)
                }
            }
        }
        btnAddStaffSave.setOnClickListener {
            // countPermissions runs first so that onCountPermissionsResult can fill powers from
            // the adapter's chosen ids. The user draft is then attached to the staff. A positive
            // user_id means saveStaff updates an existing staff member; any other id means
            // createStaff adds one.
            mPresenter!!.countPermissions(mAdapter.permissions)
            // 更新基本信息
            createStaffEntity.user = createStaffUser
            if (createStaffEntity.user_id!! > 0) {
                mPresenter!!.saveStaff(createStaffEntity)
            } else {
                mPresenter!!.createStaff(createStaffEntity)
            }
        }
    }

    private fun initData(parcelStaff: Staff?) {
        // Stores are always requested. Detail is requested only for a passed Staff, using its
        // user_id and store_id.
        mPresenter!!.getStores()
        parcelStaff?.let {
            mPresenter!!.getStaffDetail(parcelStaff.user_id!!, parcelStaff.store_id!!)
        }
        if (isCreateNewStaff) {
            // Converts milliseconds to seconds, so 1_700_000_000_123 ms is stored as
            // 1_700_000_000. It is shown only in add mode; edit mode shows the loaded value.
            createStaffEntity.entry_time = System.currentTimeMillis() / 1000
            mHeaderView.tvStaffStoreTime.text = DateUtils.stampToDate(
                "yyyy.MM.dd",
                createStaffEntity.entry_time ?: 0
            )
        }
    }

    private fun setStaffTime() {
        PickerHelper.with(this)
            .getCommonTimeBuild(
                "入职时间",
                { date, _ ->
                    val stampTime = date.time / 1000
                    createStaffEntity.entry_time =
                            //将时间校正为当天凌晨
                        DateUtils.getCustomizeDayNight(0, stampTime).time / 1000
                    findViewById<TextView>(R.id.tvStaffStoreTime).text =
                        DateUtils.stampToDate(
                            "yyyy.MM.dd", createStaffEntity.entry_time
                                ?: 0
                        )

                }).build().show()
    }

    /**
     * Runs when the detail arrives and switches the screen to edit mode, adding a delete action.
     * That action deletes whatever createStaffEntity holds when it is clicked.
     */
    override fun showStaffInfo(staff: Staff) {
        isCreateNew = false
        titleRightName.text = resources.getString(R.string.default_delete)
        titleRightName.visibility = View.VISIBLE
        titleRightName.setOnClickListener {
            TipsDialog(this)
                .setTitleRes(R.string.default_tips_title)
                .setContentRes(R.string.staff_delete_tips)
                .setCallBack(object : TipsDialog.CallBack {
                    override fun onConfirm() {
                        mPresenter!!.deleteStaff(createStaffEntity)
                    }

                    override fun onCancel() {

                    }

                })
                .show()
        }

        mHeaderView.tvStaffName.text = staff.user?.truename
        mHeaderView.tvStaffPhone.text = staff.user?.phone
        mHeaderView.tvStaffTitle.text = staff.title
        // The sex radio is set from the loaded value, which also fires the sex listener.
        val isGirl = staff.user?.sex!!.isGirl()

        mHeaderView.rgStaffSex.check(
            if (isGirl) {
                R.id.rbStaffGirl
            } else {
                R.id.rbStaffBoy
            }
        )
        mHeaderView.tvStaffStore.text = staff.store_shop?.store_name

        mHeaderView.switchBeBooked.setOpened(staff.able_order == 1)
        mHeaderView.llStaffRolePermission.visibility = View.VISIBLE

        // An existing store admin sees a fixed label in place of the switch, so admin status
        // cannot be turned off from this screen.
        if (StaffRoleCheckUtils.isStoreAdmin(staff.type)) {
            mHeaderView.tvStoreAdmin.visibility = View.VISIBLE
            mHeaderView.switchStoreAdmin.visibility = View.GONE
        } else {
            mHeaderView.tvStoreAdmin.visibility = View.GONE
            mHeaderView.switchStoreAdmin.visibility = View.VISIBLE
        }
        mHeaderView.tvStaffStoreBasicSalary.text = NumberUtils.saveTwo(staff.basic_salary)
        // An entry time of 0 or null leaves the label unchanged.
        if ((staff.entry_time ?: 0) != 0L) {
            mHeaderView.tvStaffStoreTime.text =
                DateUtils.stampToDate("yyyy.MM.dd", staff.entry_time ?: 0)
        }

        // Commission type 1 is labelled as fixed commission and 2 as commission by category; other
        // values leave the label unchanged.
        when (staff.commission_type) {
            1 -> {
                mHeaderView.tvStaffStoreRoyalty.text = "固定提成"
            }
            2 -> {
                mHeaderView.tvStaffStoreRoyalty.text = "按具体分类提成"
            }
        }
        // The phone at load time is kept as old_phone before the draft is replaced, so a later
        // edit of phone still carries the original number. The drafts take the loaded objects only
        // after the form is filled.
        staff.old_phone = staff.user?.phone
        createStaffEntity = staff
        createStaffUser = (staff.user!!)
    }

    /**
     * Replaces the list contents and the chosen permission ids, then expands every group. The ids
     * are split on commas, so "3,7" gives ["3","7"] and an empty string gives one empty entry.
     */
    override fun showPermissionsStatus(
        list: List<PermissionSetting>,
        permissions: String,
        isAdmin: Boolean
    ) {
        if (mList.isNotEmpty()) {
            mList.clear()
        }
        mAdapter.isStoreAdmin = isAdmin
        mAdapter.permissions.clear()
        mAdapter.permissions.addAll(permissions.split(","))
        mList.addAll(list)
        mAdapter.notifyDataSetChanged()
        mAdapter.expandAll()
    }

    /**
     * The switch follows the result, so a failure turns it back off. Success shows the admin label
     * and gives the adapter the same fixed id list used in add mode.
     */
    override fun onSetStoreAdminResult(isSuccess: Boolean) {
        mHeaderView.switchStoreAdmin.setOpened(isSuccess)
        if (isSuccess) {
            mHeaderView.tvStoreAdmin.visibility = View.VISIBLE
            mHeaderView.switchStoreAdmin.visibility = View.GONE
            mAdapter.isStoreAdmin = isSuccess
            mAdapter.permissions.clear()
            mAdapter.permissions.addAll(("2,3,4,5,6,7,8,9,10,11,12,13,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46").split(","))
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onCountPermissionsResult(permissions: String) {
        // A new staff member marked as admin in add mode gets powers "1"; in every other case
        // powers is the counted string.
        createStaffEntity.powers = if (isCreateNew && isInitAsAdmin) "1" else permissions
    }

    /**
     * An empty reply keeps any earlier store list. Otherwise names and ids are rebuilt together so
     * that their indexes stay aligned.
     */
    override fun onGetStoresResult(list: List<ChainStore>) {
        if (list.isNotEmpty()) {
            if (mStoreNames.isNotEmpty()) {
                mStoreNames.clear()
                mStoresIds.clear()
            }
            list.forEach {
                mStoreNames.add(it.store_name!!)
                mStoresIds.add(it.store_id!!)
            }
        }
    }

    /**
     * Applies the store picked in the dialog, found through mCheckedPosition, only after the
     * presenter confirms the change.
     */
    override fun onChangeStoreSuccess() {
        createStaffEntity.store_id = mStoresIds[mCheckedPosition]
        mHeaderView.tvStaffStore.text = mStoreNames[mCheckedPosition]

    }

    /**
     * Lets the launching screen see RESULT_OK in its own onActivityResult.
     */
    override fun setResultOk() {
        setResult(Activity.RESULT_OK)
    }

    override fun killSelf() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed sub-screens leave the draft unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQ_ROYALTY -> {
                data?.let {
                    // A missing type defaults to 1, and missing percentages default to 0.0. The
                    // once-card and balance percentages are written for both types.
                    createStaffEntity.commission_type = it.getIntExtra("type", 1)
                    createStaffEntity.once_card_percentage =
                            it.getDoubleExtra("once_card_percent", 0.0)
                    createStaffEntity.balance_percentage =
                            it.getDoubleExtra("balance_percent", 0.0)
                    when (createStaffEntity.commission_type) {
                        1 -> {
                            mHeaderView.tvStaffStoreRoyalty.text = "固定提成"
                            // The product and service percentages are only updated for the fixed
                            // type.
                            createStaffEntity.product_percentage =
                                    it.getDoubleExtra("product_percent", 0.0)
                            createStaffEntity.server_percentage =
                                    it.getDoubleExtra("server_percent", 0.0)
                        }
                        2 -> {
                            mHeaderView.tvStaffStoreRoyalty.text = "按具体分类提成"
                            val commissions = createStaffEntity.category_commission
                            // An empty or null category list is replaced with a new list, so it
                            // can be refilled in place. If no list comes back, the earlier
                            // categories stay.
                            if (commissions.isNullOrEmpty()) {
                                createStaffEntity.category_commission = arrayListOf()
                            }
                            val selectedCategories =
                                it.getParcelableArrayListExtra<Category>("category_royalty")

                            if (selectedCategories != null) {
                                createStaffEntity.category_commission?.run {
                                    clear()
                                    addAll(selectedCategories)
                                }
                            }
                        }
                    }
                }
            }
            REQ_STORE_POWER -> {
                data?.let {
                    // keep the current stores when no list came back
                    createStaffEntity.user_stores = it.getParcelableArrayListExtra("list") ?: return
                }
            }
        }
    }
}
