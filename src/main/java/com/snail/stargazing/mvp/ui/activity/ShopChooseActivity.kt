/*
 * Lets the user pick one chain shop and returns its shop_id to the caller through setResult.
 * Callers use startForResult, which packs a shop list that init hands to the presenter before
 * asking it to load chain stores. The presenter replies through onGetChainStoreResult, which fills
 * mShops. mShops is the list the adapter shows, so a tapped position indexes straight into it.
 * Confirming sends the checked shop's id under EXTRA_CHOOSE_SHOP.
 */
package com.snail.stargazing.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.snail.stargazing.R
import com.snail.stargazing.mvp.contract.StoreChooseContract
import com.snail.stargazing.mvp.model.entity.ChainShop
import com.snail.stargazing.mvp.presenter.ShopChoosePresenterImpl
import com.snail.stargazing.mvp.ui.adapter.ShopChooseAdapter

import me.eric.component.mvp.BaseActivity

class ShopChooseActivity : BaseActivity<ShopChoosePresenterImpl>(), StoreChooseContract.View {

    private lateinit var mAdapter: ShopChooseAdapter


    /**
     * The adapter shares this list. It is refilled in place and never reassigned, so the adapter
     * keeps seeing the current contents.
     */
    private val mShops = mutableListOf<ChainShop>()

    override fun getLayout(): Int {
        // Sets the status bar colour as a side effect before returning the layout id.
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorDefaultTitle))
        return R.layout.activity_store_choose
    }


    override fun init(savedInstanceState: Bundle?) {
        // The presenter is created first because the calls below use it. initView must run before
        // initEvent, which reads the lateinit mAdapter.
        mPresenter = ShopChoosePresenterImpl(this)
        initView()
        initEvent()
        // Reads the list that startForResult packed under the same "data" key. If the extra is
        // missing, setShops is skipped.
        val intentData = intent.getParcelableArrayListExtra<ChainShop>("data")
        if (intentData != null) {
            mPresenter.setShops(intentData)
        }
        mPresenter.getChainStores()
    }

    private fun initView() {
        findViewById<TextView>(R.id.titleName).text = resources.getString(R.string.choose_store_title)
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        mAdapter = ShopChooseAdapter(mShops)
        mAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
        mAdapter.setEmptyView(View.inflate(this, R.layout.defalult_empty_layout, null))
    }

    private fun initEvent() {

        findViewById<ImageView>(R.id.ivTitleBack).setOnClickListener {
            killSelf()
        }

        findViewById<SmartRefreshLayout>(R.id.srl).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            mPresenter.getChainStores()
        }

        // Marks the tapped row as checked and redraws every row so the adapter can show the mark.
        // The confirm button is made visible on the first tap.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.mCheckedPosition = position
            mAdapter.notifyDataSetChanged()
            if (findViewById<Button>(R.id.btnStoreChooseConfirm).visibility != View.VISIBLE) {
                findViewById<Button>(R.id.btnStoreChooseConfirm).visibility = View.VISIBLE
            }
        }

        findViewById<Button>(R.id.btnStoreChooseConfirm).setOnClickListener {
            val intent = Intent()
            // Indexes mShops with the last checked position. A row tap sets this position, and the
            // same tap makes this button visible.
            intent.putExtra(EXTRA_CHOOSE_SHOP, mShops[mAdapter.mCheckedPosition].shop_id)
            setResult(Activity.RESULT_OK, intent)
            killSelf()
        }
    }

    override fun onGetChainStoreResult(list: List<ChainShop>) {
        // An empty result keeps the shops already listed, so an empty reply after a full one does
        // not blank the list.
        if (list.isNotEmpty()) {
            if (mShops.isNotEmpty()) {
                mShops.clear()
            }
            mShops.addAll(list)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun dismissLoading() {
        // Ends the refresh indicator once the presenter finishes loading.
        findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
    }

    override fun killSelf() {
        finish()
    }

    companion object {
        const val REQUEST_CODE = 100

        /**
         * Packs shops under "data" for init to read. The caller gets the chosen id back in
         * onActivityResult under EXTRA_CHOOSE_SHOP.
         */
        fun startForResult(activity: Activity, shops: ArrayList<ChainShop>, requestCode: Int) {
            val intent = Intent(activity, ShopChooseActivity::class.java).apply {
                putParcelableArrayListExtra("data", shops)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        const val EXTRA_CHOOSE_SHOP = "choose_shop_id"
    }
}
