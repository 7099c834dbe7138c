/*
 * Shows a paged product list for management, filtered by category and a search keyword, with
 * actions to take products down from or put them up to stores. The presenter fetches data and
 * calls back into this view. The filled list is mList, the same list object the adapter renders,
 * so it is changed in place. Searching, scanning, choosing a category and pull-to-refresh all
 * reload from page 1, while load-more asks for the next page. mCurrentPosition records the last
 * tapped row, so after an action or an edit only that row is fetched again and replaced.
 */
package com.snail.stargazing.mvp.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.integration.android.IntentIntegrator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.snail.stargazing.R
import com.snail.stargazing.app.utils.Jump
import com.snail.stargazing.custom.view.ProductCategoryPop
import com.snail.stargazing.custom.view.TipsDialog
import com.snail.stargazing.mvp.contract.ManageProductContract
import com.snail.stargazing.mvp.model.entity.Category
import com.snail.stargazing.mvp.model.entity.Pager
import com.snail.stargazing.mvp.model.entity.ProductManageEntity
import com.snail.stargazing.mvp.presenter.ManageProductPresenterImpl
import com.snail.stargazing.mvp.ui.adapter.ManageProductAdapter
import com.tbruyelle.rxpermissions2.RxPermissions
import me.eric.component.mvp.BaseActivity

/**
 *商品管理页面
 */
class ManageProductActivity : BaseActivity<ManageProductPresenterImpl>(), ManageProductContract.View {

    /**
     * Request code for the edit screen. Any other result goes to the barcode scan parser in
     * onActivityResult.
     */
    private val REQUEST_EDIT_CODE = 0

    private var mCategoryPop: ProductCategoryPop? = null
    private var mAdapter: ManageProductAdapter? = null

    /**
     * The adapter is built with this exact instance, so it must be cleared and refilled rather
     * than replaced, or the adapter would keep showing stale rows.
     */
    private var mList: MutableList<ProductManageEntity> = ArrayList()
    private var isHaveMoreData = true
    /**
     * Page to request next. showList advances it only when the server reports more data.
     */
    private var mCurrentPage = 1
    /**
     * Index of the row last tapped. onProductBatchSuccess, showProduct and the edit result all
     * read or write this index.
     */
    private var mCurrentPosition = 0
    //分类id
    private var mCategoryId = 0
    /**
     * Keyword sent to the presenter. It changes only on a search action, on a scan, or when the
     * box is emptied.
     */
    private var kw = ""

    override fun getLayout(): Int {
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorDefaultTitle))
        return R.layout.activity_manage_product
    }

    override fun init(savedInstanceState: Bundle?) {
        // The presenter must exist before initView, which takes its context for the layout manager
        // and empty view.
        mPresenter = ManageProductPresenterImpl(this)
        initView()
        initEvent()
        // The category request runs alongside the first page load. Until initCategoryPop arrives,
        // tapping the category button only shows a retry toast.
        mPresenter.getCategoryList()
        getList()
    }

    private fun initView() {
        findViewById<TextView>(R.id.titleName).setText(R.string.manage_product_title)
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(mPresenter.mContext)
        mAdapter = ManageProductAdapter(mList)
        mAdapter?.bindToRecyclerView(findViewById(R.id.rv))
        mAdapter?.openLoadAnimation()
        mAdapter?.emptyView = View.inflate(mPresenter.mContext, R.layout.defalult_empty_layout, null)

    }

    private fun initEvent() {
        findViewById<ImageView>(R.id.ivTitleBack).setOnClickListener { killSelf() }
        findViewById<FrameLayout>(R.id.flMPScan).setOnClickListener {
            // Camera permission is requested on each tap, and the scanner opens only if it is
            // granted.
            RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe { result ->
                    if (result) {
                        ScanActivity.startForResult(this)
                    } else {
                        showToast(getString(R.string.default_no_permissions_tips))
                    }
                }
        }
        findViewById<TextView>(R.id.tvMPCategory).setOnClickListener {
            if (mCategoryPop == null) showToast(getString(R.string.refresh_and_retry))
            else mCategoryPop?.showAsDropDown(findViewById(R.id.tvMPCategory))
        }
        findViewById<EditText>(R.id.edMP).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Emptying the box clears kw without reloading, so the next refresh or search runs
                // unfiltered.
                if (s.isNullOrEmpty()) {
                    kw = ""
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        findViewById<EditText>(R.id.edMP).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyword is read only on the search key. Returning true consumes the action.
                kw = v.text.toString()
                getList()
                return@OnEditorActionListener true
            }
            false
        })

        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Passing false keeps mCurrentPage, which showList already advanced to the next
                // page.
                if (isHaveMoreData) getList(false) else refreshLayout.finishLoadMoreWithNoMoreData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getList()
            }
        })
        // The row is recorded before any dialog so the later success callback refreshes that same
        // row.
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            mCurrentPosition = position
            val id = mList[mCurrentPosition].product_id!!

            when (view.id) {
                R.id.tvItemMPDown -> {
                    // Take-down (action 2) is offered only for products that have stores. Put-up
                    // (action 1) requires enable_up_all == 1, so a null or 0 value ignores the
                    // tap.
                    if (!mList[position].stores.isNullOrEmpty())
                        confirmAction(id, 2, R.string.manage_product_down_tips)
                }
                R.id.tvItemMPUp -> {
                    if (mList[position].enable_up_all != null && mList[position].enable_up_all == 1)
                        confirmAction(id, 1, R.string.manage_product_up_tips)
                }
            }
        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mList[position].stores.isNullOrEmpty()) {
                showToast("请先上架商品")
                return@setOnItemClickListener
            }
            mCurrentPosition = position
            val bundle = Bundle()
            bundle.putInt("product_id", mList[position].product_id!!)
            Jump.activityForResult(
                this,
                ManageProductEditActivity::class.java,
                REQUEST_EDIT_CODE,
                bundle
            )
        }
    }

    override fun killSelf() {
        finish()
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // Loading callbacks also stop whichever refresh or load-more animation is running.
        findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
    }

    //弹窗提示
    private fun confirmAction(product_id: Int, action: Int, resId: Int) {
        // The dialog cannot be dismissed by tapping outside. Only confirm triggers the batch call,
        // and cancel does nothing.
        TipsDialog(mPresenter.mContext)
            .setTitleRes(R.string.default_tips_title)
            .setContentRes(resId)
            .cancelAble(false)
            .setCallBack(object : TipsDialog.CallBack {
                override fun onConfirm() {
                    mPresenter.productBatchProcessing(product_id, action)
                }

                override fun onCancel() {
                }
            })
            .show()
    }

    private fun getList(isRefresh: Boolean = true) {
        // A refresh restarts at page 1, which also makes showList clear the old rows.
        if (isRefresh) mCurrentPage = 1
        mPresenter.getProductList(mCategoryId, kw, mCurrentPage)
    }

    override fun initCategoryPop(list: List<Category>) {
        // The popup is built once. Later category results are ignored, so the first list stays.
        if (mCategoryPop == null)
            mCategoryPop = ProductCategoryPop(this)
                .setSourceData(list, true)
                .setOnCategorySelectListener(object : ProductCategoryPop.OnCategorySelectListener {
                    override fun onCategorySelect(level_1: Int, level_2: Int) {
                        // The second level wins when set. For example, level_1=3 and level_2=0
                        // gives 3, while level_2=7 gives 7.
                        mCategoryId = if (level_2 > 0) level_2 else level_1
                        getList()
                    }

                })
    }

    override fun showList(list: List<ProductManageEntity>, pager: Pager) {
        // Example: page 1 with more data clears mList, appends, and sets the page to 2 for
        // load-more. Without more data the page stays, and onLoadMore just marks the footer
        // finished.
        isHaveMoreData = pager.isHaveMoreData()
        if (mCurrentPage == 1) mList.clear()
        if (isHaveMoreData) {
            // Resets a "no more data" footer left over from an earlier, shorter result.
            findViewById<SmartRefreshLayout>(R.id.srl).setNoMoreData(false)
            mCurrentPage++
        }

        // An empty page leaves mList as is. On page 1 it stays cleared, so the empty view shows.
        if (!list.isNullOrEmpty()) {
            mList.addAll(list)
        }
        mAdapter?.notifyDataSetChanged()

    }

    override fun onProductBatchSuccess() {
        //刷新当前item
        val id = mList.get(mCurrentPosition).product_id!!
        // Only the affected product is fetched again instead of reloading the whole list.
        mPresenter.getChainProductInfo(id)
    }

    override fun showProduct(product: ProductManageEntity) {
        // Replaces the row in place and redraws just that item.
        mList[mCurrentPosition] = product
        mAdapter?.notifyItemChanged(mCurrentPosition)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful edit refreshes the edited row. Every other result, including a cancelled
        // edit, is passed to the scan parser.
        if (requestCode == REQUEST_EDIT_CODE && resultCode == Activity.RESULT_OK) {
            val id = mList[mCurrentPosition].product_id!!
            mPresenter.getChainProductInfo(id)

        } else {
            // IntentIntegrator returns null when the request code is not its scanner code, so
            // unrelated results are ignored here.
            val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            if (result != null) {
                //处理扫描结果
                if (!result.contents.isNullOrEmpty()) {
                    // The scanned text goes into the search box and becomes the keyword for a
                    // page-1 reload.
                    findViewById<EditText>(R.id.edMP).setText(result.contents)
                    kw = result.contents
                    getList()

                }
            }
        }
    }
}
