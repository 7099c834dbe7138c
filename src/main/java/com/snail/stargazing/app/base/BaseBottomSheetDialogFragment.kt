/*
 * Base for bottom sheet dialog fragments that show a data-binding layout in a transparent plain
 * Dialog pinned to the screen bottom. Subclasses supply the layout id and init. onCreateDialog
 * inflates the layout, calls init and then shows the dialog.
 */
package com.snail.stargazing.app.base

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.snail.stargazing.R

abstract class BaseBottomSheetDialogFragment<VDB : ViewDataBinding>: BottomSheetDialogFragment() {

    /**
     * Set only when onCreateDialog runs with an attached activity; reading it earlier throws.
     */
    protected lateinit var mBinding: VDB

    /**设置布局的id*/
    abstract fun layoutId(): Int

    abstract fun init()

    open fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no activity, the default dialog is returned, mBinding stays unset and init is never
        // called.
        if (activity == null) {
            return super.onCreateDialog(savedInstanceState)
        }
        this.mBinding = DataBindingUtil.inflate(requireActivity().layoutInflater, this.layoutId(), null, false)
        this.mBinding.lifecycleOwner = this
        // Runs after the binding and its lifecycle owner are set, so subclasses can use mBinding
        // here.
        this.init()
        val dialog = Dialog(requireContext(), R.style.transparentBgDialog)
        dialog.setCanceledOnTouchOutside(this.isCanceledOnTouchOutside())
        dialog.setContentView(this.mBinding.root)
        dialog.show()
        val window = dialog.window
        // A plain Dialog does not size itself like a bottom sheet, so full width and content
        // height are set on the window.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.decorView.setPadding(0, 0, 0, 0)
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
        }
        return dialog
    }
}
