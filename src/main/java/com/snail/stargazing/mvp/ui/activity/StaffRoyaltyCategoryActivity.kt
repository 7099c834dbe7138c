/*
 * Lets the user set a royalty percentage for each category and returns the categories that end up
 * above zero to the calling screen. Categories passed in by the caller are kept in
 * mRoyaltyCategoryList, the presenter then loads the full list, and showCategoryList copies the
 * caller's percentages onto matching entries by category_id. Per-item and uniform dialogs change
 * percentages in mCategoryList, which the adapter shows directly. Saving filters that list and
 * sends it back as the result under EXTRA_DATA.
 */
package com.snail.stargazing.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.eric.basic.base.utils.NumberUtils
import com.snail.stargazing.R
import com.snail.stargazing.mvp.contract.StaffRoyaltyCategoryContract
import com.snail.stargazing.mvp.model.entity.Category
import com.snail.stargazing.mvp.presenter.StaffRoyaltyCategoryPresenterImpl
import com.snail.stargazing.mvp.ui.adapter.StaffRoyaltyCategoryAdapter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.activity_staff_royalty_category.*

import me.eric.component.mvp.BaseActivity

class StaffRoyaltyCategoryActivity : BaseActivity<StaffRoyaltyCategoryPresenterImpl>(), StaffRoyaltyCategoryContract.View {
    override fun getLayout(): Int {
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorDefaultTitle))
        return R.layout.activity_staff_royalty_category

    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = StaffRoyaltyCategoryPresenterImpl(this)
        // initView must run before initEvent, because the item click listener is set on mAdapter
        // and would be skipped while it is still null.
        initView()
        initEvent()

        // The caller's selection is stored before the category list is requested, so
        // showCategoryList can find it when it merges.
        intent.extras?.let {
            it.getParcelableArrayList<Category>(EXTRA_DATA)?.let { chosen ->
                mRoyaltyCategoryList.addAll(chosen)
            }
        }

        mPresenter.getCategoryList()
    }

    override fun killSelf() {
        finish()
    }

    private var mAdapter: StaffRoyaltyCategoryAdapter? = null

    private fun initView() {
        titleName.setText(R.string.staff_royalty_category_title)
        rv.layoutManager = LinearLayoutManager(this)
        rv.addItemDecoration(HorizontalDividerItemDecoration.Builder(this).marginResId(R.dimen.dp_20).colorResId(R.color.colorBottomLine).showLastDivider().build())
        // The adapter gets the same mCategoryList instance, so changes made in place show up after
        // the notify calls.
        mAdapter = StaffRoyaltyCategoryAdapter(mCategoryList).apply {
            bindToRecyclerView(rv)
            openLoadAnimation()
        }
    }

    val mCategoryList: MutableList<Category> = mutableListOf()

    private fun initEvent() {
        ivTitleBack.setOnClickListener {
            killSelf()
        }
        srl.setEnableLoadMore(false)
        srl.setEnableRefresh(false)
        llSRCSamePercent.setOnClickListener {
            val dialog = MaterialDialog(mPresenter.mContext)
            dialog.title(text = "统一提成比例")
            dialog.input(hintRes = null, hint = "0.00%", prefill = null, inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, maxLength = null, allowEmpty = false) { _, input ->
                if (TextUtils.isEmpty(input)) {
                    return@input
                }

                // An empty list means the categories have not loaded yet, so there is nothing to
                // apply the percentage to.
                if (mCategoryList.isEmpty()) {
                    showToast(getString(R.string.retry_later))
                    return@input
                }

                val percent = NumberUtils.saveTwo(input.toString()).toDouble()
                // The label shows the parsed Double followed by a percent sign, so an input that
                // parses to 12.5 shows as 12.5%.
                tvSRCSamePercent.text = percent.toString().plus("%")

                // Every loaded category is overwritten, including ones set one by one earlier.
                mCategoryList.forEach {
                    it.percentage = percent
                }

                mAdapter?.notifyDataSetChanged()
            }
            dialog.show()
        }

        mAdapter?.setOnItemClickListener { _, _, position ->
            optPosition = position
            showInputDialog(mCategoryList[position].name.toString(), mCategoryList[position].percentage.toString())
        }

        btnSRCSave.setOnClickListener {
            // The list first holds the caller's selection and is rebuilt here from the current
            // percentages.
            mRoyaltyCategoryList.clear()
            // Only categories with a positive percentage are returned
            mCategoryList.forEach {
                if (it.percentage!! <= 0.0) {
                    return@forEach
                }

                mRoyaltyCategoryList.add(it)
            }
            val intent = Intent()
            intent.putParcelableArrayListExtra(EXTRA_DATA, mRoyaltyCategoryList)
            setResult(Activity.RESULT_OK, intent)
            killSelf()
        }
    }

    private var optPosition = 0
    private fun showInputDialog(name: String, percentage: String) {
        val materialDialog = MaterialDialog(this)
        materialDialog.title(text = name)
        materialDialog.input(hintRes = null, hint = percentage, prefill = null, inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, maxLength = null, allowEmpty = false) { _, input ->
            if (input.isEmpty()) {
                return@input
            }

            // Only this row is refreshed, unlike the uniform dialog, which refreshes the whole
            // list.
            mCategoryList[optPosition].percentage = NumberUtils.saveTwo(input.toString()).toDouble()
            mAdapter?.notifyItemChanged(optPosition)
        }
        materialDialog.show()
    }

    override fun showCategoryList(list: MutableList<Category>) {
        mCategoryList.addAll(list)
        // Every loaded category is checked against every incoming one, and when incoming entries
        // share an id, the later one wins.
        mCategoryList.forEach { category ->
            mRoyaltyCategoryList.forEach {
                if (category.category_id == it.category_id) {
                    category.percentage = it.percentage
                }
            }
        }
        mAdapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * The same key is read from the incoming extras and written into the result intent.
         */
        const val EXTRA_DATA = "category_royalty"
    }

    private val mRoyaltyCategoryList = arrayListOf<Category>()
}
