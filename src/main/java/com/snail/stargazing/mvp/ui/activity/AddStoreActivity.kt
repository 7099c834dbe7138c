/*
 * Runs a form that creates a chain store, or edits one when the intent carries a positive
 * store_id. Each field is a row of StoreInfoAdapter backed by mList. Rows are filled from the
 * presenter's store data, the image picker, the region picker, the shop type dialog and typed
 * input, and each result is written into mList by row index before the adapter is refreshed. The
 * bottom button checks that every row is non-empty, copies the rows into a ChainStore and passes
 * it to the presenter to modify or create. init must call initView before initEvent, because
 * initEvent uses the lateinit adapter that initView creates.
 */
package com.snail.stargazing.mvp.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.view.OptionsPickerView
import com.eric.basic.base.utils.NumberUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.snail.common.utils.PickerHelper
import com.snail.stargazing.R
import com.snail.stargazing.app.utils.AddressHelper
import com.snail.stargazing.custom.listener.SimpleSelectCallback
import com.snail.stargazing.custom.view.ShopTypeDialog
import com.snail.stargazing.mvp.contract.AddStoreContract
import com.snail.stargazing.mvp.model.entity.AddressEntity
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.EditStoreInfo
import com.snail.stargazing.mvp.model.entity.ShopTypeEntity
import com.snail.stargazing.mvp.presenter.AddStorePresenterImpl
import com.snail.stargazing.mvp.ui.adapter.StoreInfoAdapter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.eric.component.mvp.BaseActivity

/**
 * 创建新的连锁店
 */
class AddStoreActivity : BaseActivity<AddStorePresenterImpl>(), AddStoreContract.View {

    /**
     * A positive value means edit mode: it picks the title, button text and color, and chooses
     * modifyStoreInfo over createNewStore. A missing extra gives 0, which means create mode.
     */
    private var mStoreId: Int = 0
    private lateinit var mAdapter: StoreInfoAdapter
    /**
     * One row for each entry of create_store_items, addressed by fixed index: 0 logo, 1 name, 2
     * phone, 3 weixin, 4 area, 5 region, 6 address and 7 shop type, plus an optional row 8 that
     * syncShopType appends.
     */
    private var mList: MutableList<EditStoreInfo> = mutableListOf()
    private lateinit var itemNames: Array<String>
    /**
     * Stays null until AddressHelper delivers the area data, so tapping row 5 before then does
     * nothing.
     */
    private var mAddressPicker: OptionsPickerView<*>? = null
    /**
     * Stays null until the presenter's ldType first emits, and is rebuilt on every emission.
     */
    private var mTypeDialog : ShopTypeDialog? = null
    /**
     * Holds the chosen type id, name and free-text other value, which the submit handler copies
     * into ChainStore.
     */
    private var mShopType: ShopTypeEntity = ShopTypeEntity()

    override fun getLayout(): Int {
        // Sets the status bar color as a side effect before the layout id is returned.
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorDefaultTitle))
        return R.layout.activity_add_store
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = AddStorePresenterImpl(this)
        mStoreId = intent.getIntExtra("store_id", 0)
        // Must run first: it fills mList and creates mAdapter, which initEvent and the view
        // callbacks index into.
        initView()
        initAddressPicker()
        initEvent()

        // Only edit mode loads existing store data, while shop types are requested in both modes.
        if (mStoreId > 0) mPresenter.getStoreInfo(mStoreId)
        mPresenter.getShopType()
    }

    //---------------------------------------------------------------------
    override fun onCreateStoreResult(isSuccess: Boolean, reason: String) {
        AddStoreResultActivity.start(this, isSuccess, reason)
    }

    override fun showStoreInfo(chainStore: ChainStore) {
        // Assumes initView has already built rows 0 to 7. The !! operator throws if the store
        // lacks a logo, name, phone, weixin or address.
        mList[0].res = chainStore.store_logo!!
        mList[1].res = chainStore.store_name!!
        mList[2].res = chainStore.store_phone!!
        mList[3].res = chainStore.store_weixin!!
        mList[4].res = chainStore.store_area.toString()
        // Joins the names with single spaces so the submit handler can split them back into
        // province, city and district.
        mList[5].res = "${chainStore.store_province} ${chainStore.store_city} ${chainStore.store_district}"
        mList[6].res = chainStore.store_address!!
        // A missing type becomes id 0. syncShopType then fills row 7 and adds or drops the extra
        // row.
        mShopType = ShopTypeEntity(chainStore.type?:0, chainStore.shop_type_name, chainStore.type_other)
        syncShopType()
        mAdapter.notifyDataSetChanged()
    }

    override fun onItemResult(position: Int, res: String) {
        // A phone answer longer than 11 characters is rejected with a toast, and the row keeps its
        // old value.
        if (position == 2 && res.length > 11) {
            showToast(resources.getString(R.string.login_error_phone_tips))
            return
        }

        var realRes = res
        // 根据item的不同将结果保存在对应列表位置并更新item
        // 如果是面积的话，保留两位小数
        if (position == 4) {
            realRes = NumberUtils.saveTwo(realRes)
        } else if(position==8) {
            // 其他店铺类型，同时更新当前类型
            mShopType.other = realRes
        }
        // Row 8's text is also copied into mShopType.other above, so when syncShopType re-adds
        // that row it comes back with the same text.
        mList[position].res = realRes
        mAdapter.notifyItemChanged(position)
    }

    override fun onHeadImageUploadResult(url: String) {
        // Row 0 takes the URL returned for the uploaded image.
        mList[0].res = url
        mAdapter.notifyItemChanged(0)
    }

    override fun setResultOk() {
        setResult(Activity.RESULT_OK)
    }

    override fun killSelf() {
        finish()
    }
    //---------------------------------------------------------------------

    private fun initView() {
        // 标题栏
        findViewById<TextView>(R.id.titleName).text = if (mStoreId > 0) {
            resources.getString(R.string.create_store_modify_title)
        } else {
            resources.getString(R.string.create_store_title)
        }
        // 底部按钮
        findViewById<Button>(R.id.btnCreateStoreConfirm).text = if (mStoreId > 0) {
            resources.getString(R.string.default_save)
        } else {
            resources.getString(R.string.create_store_confirm)
        }
        val bottomBtn = findViewById<Button>(R.id.btnCreateStoreConfirm)
        val btnColor = if (mStoreId>0) ContextCompat.getColor(this, R.color.colorTheme) else ContextCompat.getColor(this, R.color.color33)
        bottomBtn.setBackgroundColor(btnColor)

        // 对list中的数据初始化
        itemNames = resources.getStringArray(R.array.create_store_items)
        // Only index 0 gets 0 as the first EditStoreInfo argument, and every other row gets 1.
        for (i in itemNames.indices) {
            val name = itemNames[i]
            when (i) {
                0 -> mList.add(EditStoreInfo(i, name))
                else -> mList.add(EditStoreInfo(1, name))
            }
        }

        // Adapter
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.colorBottomLine)
                .sizeResId(R.dimen.dp_1)
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .showLastDivider()
                .build()
        )
        mAdapter = StoreInfoAdapter(mList)
        mAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
        mAdapter.openLoadAnimation()
    }

    private fun initAddressPicker() {
        // 初始化地区选择器
        AddressHelper.instance.getAllArea(object : AddressHelper.AddressCallBack() {
            // Receives a province list plus per-province city lists and per-city district lists.
            // The picker's three indices pick one entry at each level.
            override fun threeData(
                provinceList: List<AddressEntity<*>>,
                cityList: List<List<AddressEntity<*>>>,
                districtList: List<List<List<AddressEntity<*>>>>
            ) {
                mAddressPicker = PickerHelper.with(this@AddStoreActivity).getCommonPicker("选择地址", provinceList, cityList, districtList) { options1, option2, options3, _ ->
                    val city = "${provinceList?.get(options1)?.pickerViewText} ${cityList?.get(options1)?.get(option2)?.pickerViewText} ${districtList?.get(options1)?.get(option2)?.get(options3)?.pickerViewText}"
                    // For example, indices (0, 1, 2) give the names of province[0], city[0][1] and
                    // district[0][1][2], joined by spaces and stored in row 5.
                    onItemResult(5, city)
                }
            }
        })
    }

    private fun initEvent() {
        // 刷新控件
        findViewById<SmartRefreshLayout>(R.id.srl).setEnableRefresh(false)
        // Refresh and load-more are both turned off, so pulling does not trigger the refresh
        // listener set below.
        findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadMore(false)

        // 标题栏返回键
        findViewById<ImageView>(R.id.ivTitleBack).setOnClickListener { killSelf() }
        // 刷新控件的刷新事件
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener { mPresenter.getStoreInfo(mStoreId) }
        // recyclerview的监听事件
        mAdapter.setOnItemClickListener { _, _, position ->
            // 图片位置0特殊处理
            if (position == 0) {
                // Row 0 is filled by picking an image rather than by text input.
                mPresenter.pickImage(this)
                return@setOnItemClickListener
            }

            // 第五位地址弹出地址选择器
            if (position == 5) {
                mAddressPicker?.show()
                return@setOnItemClickListener
            }

            // 第七为店铺分类 单独选
            if(position == 7){
                // Does nothing until the shop types have loaded and initTypeDialog has run.
                mTypeDialog?.show(supportFragmentManager, "")
                return@setOnItemClickListener
            }

            // Phone accepts digits only, area accepts digits with a decimal point, and every other
            // row accepts free text.
            val inputType = when (position) {
                2 -> InputType.TYPE_CLASS_NUMBER
                4 -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                else -> InputType.TYPE_CLASS_TEXT
            }

            // 电话固定11位，其他1到20位
            val minLength = when (position) {
                // Phone must be exactly 11 characters because its minimum and maximum are both 11.
                // Other rows allow 1 to 20.
                2 -> 11
                else -> 1
            }
            val inputLength = when (position) {
                2 -> 11
                else -> 20
            }
            val info = mList[position]
            // Passes the row's title and current value together with the input type and length
            // limits.
            mPresenter.clickToInput(position, info.title, info.res, inputType, minLength, inputLength)
        }
        // 底部点击事件
        findViewById<Button>(R.id.btnCreateStoreConfirm).setOnClickListener {
            // 检查用户是否都设置完了信息
            var ok = true
            // Checks every row in mList, including row 8 when it exists. It stops at the first
            // empty row and names it in the toast.
            for (editStoreInfo in mList) {
                if (TextUtils.isEmpty(editStoreInfo.res)) {
                    ok = false
                    showToast(resources.getString(R.string.not_set) + editStoreInfo.title)
                    break
                }
            }
            if (ok) {
                val newStore = ChainStore()
                newStore.store_id = mStoreId
                newStore.store_logo = mList[0].res
                newStore.store_name = mList[1].res
                newStore.store_phone = mList[2].res
                newStore.store_weixin = mList[3].res
                // Parses the area text as a double; row 4 normally holds the saveTwo result.
                newStore.store_area = mList[4].res!!.toDouble()
                // 省市县
                val region = mList[5].res!!.split(" ")
                // For example, "P C D" splits into province P, city C and district D. Pieces past
                // the third are ignored, and missing pieces leave their fields unset.
                region.forEachIndexed { index, s ->
                    when (index) {
                        0 -> newStore.store_province = s
                        1 -> newStore.store_city = s
                        2 -> newStore.store_district = s
                    }
                }
                newStore.store_address = mList[6].res
                newStore.type = mShopType.id
                newStore.shop_type_name = mShopType.name
                newStore.type_other = mShopType.other
                if (mStoreId > 0) mPresenter.modifyStoreInfo(newStore) else mPresenter.createNewStore(newStore)
            }
        }

        // Each emission of the type list replaces mTypeDialog with a new dialog.
        mPresenter.ldType.observe(this){
            initTypeDialog(it)
        }
    }


    private fun initTypeDialog(types: List<ShopTypeEntity>) {
        mTypeDialog = ShopTypeDialog.newInstance(types).addCallback(object : SimpleSelectCallback<ShopTypeEntity>(){
            override fun select(select: ShopTypeEntity?) {
                // 更新当前选择的类型
                if(select!=null) {
                    // Only the id and name change, so other keeps its earlier text.
                    mShopType.id = select.id
                    mShopType.name = select.name
                    syncShopType()
                }
            }
        })
    }

    /**
     * 同步当前选择的类型
     */
    private fun syncShopType() {
        // 加入到店铺信息
        mList[7].res = mShopType.name.toString()
        // Type id 4, the "other" choice, adds a free-text row.
        if (mShopType.id == 4) {
            // 如果选择了其他，增加一个选项，方便用户自己填写类型
            if (!mList.last().title.equals("其他店铺类型")) {
                // Appended at the end, the position that onItemResult treats as index 8, and
                // prefilled with any saved other text.
                mList.add(EditStoreInfo(1, "其他店铺类型", mShopType.other?:""))
            }
        } else {
            // 移除
            if (mList.last().title.equals("其他店铺类型")) {
                mList.removeLast()
            }
        }
        // Uses a full refresh because the row count may have changed.
        mAdapter.notifyDataSetChanged()
    }
}
