/*
 * An Android screen for editing a staff member's royalty settings, in one of two modes: type 1
 * uses a product percentage and a service percentage, and type 2 uses a per-category list. init
 * wires the views and their listeners, then loads the mode, the percentages and the category list
 * from the launching intent's extras into mutable fields. Numeric dialogs change the percentages,
 * and the category list is edited on StaffRoyaltyCategoryActivity, which returns its result
 * through onActivityResult. Save writes every field back under the same keys initData reads, then
 * finishes with RESULT_OK.
 */
package com.snail.stargazing.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.eric.basic.base.utils.NumberUtils
import com.snail.stargazing.R
import com.snail.stargazing.app.utils.Jump
import com.snail.stargazing.custom.view.SwitchButton
import com.snail.stargazing.mvp.contract.StaffRoyaltySettingsContract
import com.snail.stargazing.mvp.model.entity.Category
import com.snail.stargazing.mvp.presenter.StaffRoyaltySettingsPresenterImpl

import me.eric.component.mvp.BaseActivity

/**
 * @Package com.snail.stargazing.mvp.ui.activity
 * @Name StaffRoyaltySettingsActivity
 */
class StaffRoyaltySettingsActivity :
    BaseActivity<StaffRoyaltySettingsPresenterImpl>(),
    StaffRoyaltySettingsContract.View, View.OnClickListener {

    override fun getLayout(): Int {
        // The status bar colour is set here as a side effect of supplying the layout, so it is
        // applied whenever the base class asks for the layout id.
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorDefaultTitle))
        return R.layout.activity_staff_royalty_settings
    }

    override fun init(savedInstanceState: Bundle?) {
        // The presenter is attached first. initEvent registers the switch listeners before
        // initData sets the switches' isOpened state.
        setMPresenter(StaffRoyaltySettingsPresenterImpl(this))

        initView()
        initEvent()
        initData()
    }

    override fun killSelf() {
        finish()
    }

    private fun initView() {
        findViewById<TextView>(R.id.titleName).setText(R.string.staff_royalty_title)
    }

    private fun initEvent() {
        findViewById<ImageView>(R.id.ivTitleBack).setOnClickListener(this)
        // The total and category switches mirror each other. Opening one closes the other and
        // swaps which item group is visible, so mType always follows whichever switch is open.
        findViewById<SwitchButton>(R.id.sBtnSRSTotal)
            .setOnStateChangedListener(object : SwitchButton.OnStateChangedListener {
                override fun toggleToOn(view: SwitchButton?) {
                    view?.apply {
                        // This guard ignores a request to open a switch that is already open, so
                        // mType and the visibility of the item groups are not reset.
                        if (isOpened) return

                        toggleSwitch(true)
                        // Type 1 is the total mode. Its value travels back to the caller under the
                        // "type" key on save.
                        mType = 1
                        this@StaffRoyaltySettingsActivity.findViewById<LinearLayout>(R.id.llTotalRItems).visibility = View.VISIBLE
                        this@StaffRoyaltySettingsActivity.findViewById<LinearLayout>(R.id.llCategoryRItems).visibility = View.GONE
                        this@StaffRoyaltySettingsActivity.findViewById<SwitchButton>(R.id.sBtnSRSCategory).isOpened = false
                    }
                }

                override fun toggleToOff(view: SwitchButton?) {
                    view?.apply {
                        if (!isOpened) return

                        // Turning the total switch off selects mode 2, shows the category items
                        // and forces the category switch on, so one of the two is always open.
                        toggleSwitch(false)
                        mType = 2
                        this@StaffRoyaltySettingsActivity.findViewById<LinearLayout>(R.id.llTotalRItems).visibility = View.GONE
                        this@StaffRoyaltySettingsActivity.findViewById<LinearLayout>(R.id.llCategoryRItems).visibility = View.VISIBLE
                        this@StaffRoyaltySettingsActivity.findViewById<SwitchButton>(R.id.sBtnSRSCategory).isOpened = true
                    }
                }

            })

        // This is the mirror image of the total switch: opening it selects type 2 and closing it
        // restores type 1.
        findViewById<SwitchButton>(R.id.sBtnSRSCategory)
            .setOnStateChangedListener(object : SwitchButton.OnStateChangedListener {
                override fun toggleToOn(view: SwitchButton?) {
                    view?.apply {
                        if (isOpened) return

                        toggleSwitch(true)
                        mType = 2
                        this@StaffRoyaltySettingsActivity.findViewById<LinearLayout>(R.id.llTotalRItems).visibility = View.GONE
                        this@StaffRoyaltySettingsActivity.findViewById<LinearLayout>(R.id.llCategoryRItems).visibility = View.VISIBLE
                        this@StaffRoyaltySettingsActivity.findViewById<SwitchButton>(R.id.sBtnSRSTotal).isOpened = false
                    }
                }

                override fun toggleToOff(view: SwitchButton?) {
                    view?.apply {
                        if (!isOpened) return

                        // Turning the category switch off selects mode 1, brings back the total
                        // items and reopens the total switch.
                        toggleSwitch(false)
                        mType = 1
                        this@StaffRoyaltySettingsActivity.findViewById<LinearLayout>(R.id.llTotalRItems).visibility = View.VISIBLE
                        this@StaffRoyaltySettingsActivity.findViewById<LinearLayout>(R.id.llCategoryRItems).visibility = View.GONE
                        this@StaffRoyaltySettingsActivity.findViewById<SwitchButton>(R.id.sBtnSRSTotal).isOpened = true
                    }
                }

            })

        // The save button and all five percentage or category fields share the single onClick
        // dispatcher below.
        findViewById<Button>(R.id.btnSRSSave).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSRSProductPercent).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSRSServerPercent).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSRSPOnceCard).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSRSPBalance).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSRSPCategoryPercent).setOnClickListener(this)
    }

    private fun initData() {
        // With no extras, every field keeps its default: type 1, all percentages 0.0, and an empty
        // category list.
        intent.extras?.apply {
            mType = getInt("type", 1)
            mProductPercent = getDouble("product_percent", 0.0)
            mServerPercent = getDouble("server_percent", 0.0)
            val category: ArrayList<Category>? = getParcelableArrayList("category_royalty")
            // The list is appended to, not replaced. It starts empty because initData runs only
            // from init.
            category?.run { mCategoryRoyaltyList.addAll(this) }

            mOnceCardPercent = getDouble("once_card_percent", 0.0)
            mBalancePercent = getDouble("balance_percent", 0.0)
        }

        // Only positive values are written to the view, so a value of 0 leaves the layout's own
        // text or hint showing.
        if (mOnceCardPercent > 0) {
            findViewById<TextView>(R.id.tvSRSPOnceCard).text = NumberUtils.saveTwo(mOnceCardPercent) + "%"
        }

        if (mBalancePercent > 0) {
            findViewById<TextView>(R.id.tvSRSPBalance).text = NumberUtils.saveTwo(mBalancePercent) + "%"
        }

        // Any type other than 1 is treated as category mode and normalised to 2. For example, a
        // type of 0 or 3 opens the category switch.
        if (mType == 1) {
            findViewById<SwitchButton>(R.id.sBtnSRSTotal).isOpened = true
            findViewById<LinearLayout>(R.id.llCategoryRItems).visibility = View.GONE

            if (mProductPercent > 0) {
                findViewById<TextView>(R.id.tvSRSProductPercent).text = NumberUtils.saveTwo(mProductPercent) + "%"
            }
            if (mServerPercent > 0) {
                findViewById<TextView>(R.id.tvSRSServerPercent).text = NumberUtils.saveTwo(mServerPercent) + "%"
            }
        }else{
            mType = 2
            findViewById<SwitchButton>(R.id.sBtnSRSCategory).isOpened = true
            findViewById<LinearLayout>(R.id.llTotalRItems).visibility = View.GONE

            // The category field shows only a "set" marker, never the individual values, and only
            // when the list is non-empty.
            if (mCategoryRoyaltyList.isNotEmpty()) {
                findViewById<TextView>(R.id.tvSRSPCategoryPercent).setText(R.string.has_set)
            }
        }
    }

    /**
     * This holds the field whose tap opened the current input dialog. onClick sets it just before
     * showInputDialog, and the dialog callback reads it to decide which percentage to update.
     */
    private var mTempTextView: TextView? = null

    // The entered value is stored into the percentage that belongs to mTempTextView
    private fun showInputDialog(title: String, hint: String) = MaterialDialog(this).show {
        title(text = title)
        // The input type allows digits and a decimal point but no sign flag, so the numeric
        // keyboard offers no minus sign.
        input(hint = hint, inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL) { _, cs ->
            if (cs.isEmpty()) return@input
            val inputPercent = NumberUtils.saveTwo(cs.toString()).toDouble()
            mTempTextView?.apply { text = "$inputPercent%" }
            // No branch covers tvSRSPCategoryPercent, whose tap goes to the category screen
            // instead of this dialog.
            when (mTempTextView!!.id) {
                R.id.tvSRSProductPercent -> {
                    mProductPercent = inputPercent
                }
                R.id.tvSRSServerPercent -> {
                    mServerPercent = inputPercent
                }
                R.id.tvSRSPOnceCard -> {
                    mOnceCardPercent = inputPercent
                }
                R.id.tvSRSPBalance -> {
                    mBalancePercent = inputPercent
                }
            }
        }
    }

    /**
     * mType is 1 for total mode or 2 for category mode. The four percentages are plain doubles
     * with 0.0 meaning unset. The category list is filled from the intent and replaced by results
     * from the category screen.
     */
    private var mType = 1
    private var mProductPercent = 0.0
    private var mServerPercent = 0.0
    private var mOnceCardPercent = 0.0
    private var mBalancePercent = 0.0
    private val mCategoryRoyaltyList: ArrayList<Category> = ArrayList()

    /**
     * This request code identifies the category screen's result in onActivityResult.
     */
    private val REQUEST_CATEGORY_ROYALTY_CODE = 1

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ivTitleBack -> killSelf()
            // Save sends every field whatever the mode, so the caller receives both the total
            // percentages and the category list. The keys match those that initData reads, so the
            // result can be passed straight back in as extras.
            R.id.btnSRSSave -> {
                val intent = Intent()
                intent.putExtra("type", mType)
                intent.putExtra("once_card_percent", mOnceCardPercent)
                intent.putExtra("balance_percent", mBalancePercent)
                intent.putExtra("product_percent", mProductPercent)
                intent.putExtra("server_percent", mServerPercent)
                intent.putParcelableArrayListExtra("category_royalty", mCategoryRoyaltyList)
                setResult(RESULT_OK, intent)
                killSelf()
            }

            R.id.tvSRSProductPercent -> {
                mTempTextView = findViewById(R.id.tvSRSProductPercent)
                // The dialog hint shows the field's current text when it has any, such as "12.0%",
                // and otherwise the layout's hint for that field.
                showInputDialog(
                    title = getString(R.string.staff_royalty_product_percent),
                    hint = if (mTempTextView!!.text.toString().isBlank()) {
                        mTempTextView!!.hint
                    } else {
                        mTempTextView!!.text
                    }.toString()
                )
            }

            // The service percentage follows the same pattern as the product field, differing only
            // in the dialog title.
            R.id.tvSRSServerPercent -> {
                mTempTextView = findViewById(R.id.tvSRSServerPercent)
                showInputDialog(
                    title = getString(R.string.staff_royalty_server_percent),
                    hint = if (mTempTextView!!.text.toString().isBlank()) {
                        mTempTextView!!.hint
                    } else {
                        mTempTextView!!.text
                    }.toString()
                )
            }

            // The once-card and balance percentages are edited in both modes and are not hidden by
            // either switch.
            R.id.tvSRSPOnceCard -> {
                mTempTextView = findViewById(R.id.tvSRSPOnceCard)
                showInputDialog(
                    title = getString(R.string.staff_royalty_recharge_once_card),
                    hint = if (mTempTextView!!.text.toString().isBlank()) {
                        mTempTextView!!.hint
                    } else {
                        mTempTextView!!.text
                    }.toString()
                )
            }

            R.id.tvSRSPBalance -> {
                mTempTextView = findViewById(R.id.tvSRSPBalance)
                showInputDialog(
                    title = getString(R.string.staff_royalty_recharge_balance),
                    hint = if (mTempTextView!!.text.toString().isBlank()) {
                        mTempTextView!!.hint
                    } else {
                        mTempTextView!!.text
                    }.toString()
                )
            }

            R.id.tvSRSPCategoryPercent -> {
                val bundle = Bundle()
                // The current list is handed to the category screen as its starting data, under
                // that screen's EXTRA_DATA key.
                bundle.putParcelableArrayList(StaffRoyaltyCategoryActivity.EXTRA_DATA, mCategoryRoyaltyList)
                Jump.activityForResult(
                    this, StaffRoyaltyCategoryActivity::class.java,
                    REQUEST_CATEGORY_ROYALTY_CODE, bundle
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result leaves the category list and its label unchanged.
        if (resultCode != RESULT_OK) return
        if (requestCode == REQUEST_CATEGORY_ROYALTY_CODE && data != null) {
            val category: ArrayList<Category>? = data.getParcelableArrayListExtra(StaffRoyaltyCategoryActivity.EXTRA_DATA)
            // A returned list replaces the current one entirely. If it is empty, the label keeps
            // whatever it showed before.
            category?.run {
                mCategoryRoyaltyList.clear()
                mCategoryRoyaltyList.addAll(this)
                if (mCategoryRoyaltyList.isNotEmpty()) {
                    findViewById<TextView>(R.id.tvSRSPCategoryPercent).setText(R.string.has_set)
                }
            }
        }
    }

}
