/*
 * Presents a single-choice list built from the title and items that newInstance puts in the
 * arguments. The arguments also hold the checked position. show(checkedPosition, manager) writes
 * it before showing, onCreateDialog reads it to mark a row, and a tap writes the new position back
 * before calling the listener and closing. The listener is held only as a field, and its onDismiss
 * runs from the fragment's onDismiss.
 */
package com.snail.stargazing.custom.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.snail.stargazing.R
import com.snail.stargazing.app.utils.ex.exTag

/**
 * A titled list of choices with the current one marked. Tapping an item hands its position and
 * text to the listener and closes the dialog; onDismiss follows every close.
 */
class SingleCheckDialog : DialogFragment() {

    interface OnSingleCheckListener {
        fun onResult(position: Int, item: String)

        fun onDismiss()
    }

    private var mListener: OnSingleCheckListener? = null

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_ITEMS = "items"
        private const val KEY_CHECKED = "checked"

        fun newInstance(title: String, items: Array<String>): SingleCheckDialog {
            val args = Bundle()
            args.putString(KEY_TITLE, title)
            args.putStringArray(KEY_ITEMS, items)
            val fragment = SingleCheckDialog()
            fragment.arguments = args
            return fragment
        }
    }

    fun setOnSingleCheckListener(listener: OnSingleCheckListener): SingleCheckDialog {
        mListener = listener
        return this
    }

    /**
     * Shows the dialog with checkedPosition marked. The plain show(manager, tag) marks the item
     * picked last in this dialog, or none before the first pick.
     */
    fun show(checkedPosition: Int, manager: FragmentManager) {
        // requireArguments throws if the instance was not made by newInstance. The value is stored
        // before show so that onCreateDialog can read it.
        requireArguments().putInt(KEY_CHECKED, checkedPosition)
        show(manager, exTag())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val items = args.getStringArray(KEY_ITEMS) ?: arrayOf()
        // Inflated with no parent, since the Dialog below receives the view through
        // setContentView.
        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_single_check, null)
        view.findViewById<TextView>(R.id.tvSingleCheckTitle).text = args.getString(KEY_TITLE)
        val listView = view.findViewById<ListView>(R.id.lvSingleCheck)
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE
        listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, items)
        // -1 is the default when nothing was stored; any value outside the items' range, such as 5
        // with three items, marks no row.
        val checked = args.getInt(KEY_CHECKED, -1)
        if (checked in items.indices) {
            listView.setItemChecked(checked, true)
            listView.setSelection(checked)
        }
        listView.setOnItemClickListener { _, _, position, _ ->
            args.putInt(KEY_CHECKED, position)
            mListener?.onResult(position, items[position])
            dismiss()
        }
        val dialog = Dialog(requireContext())
        // Must precede setContentView, as window features have to be requested before content is
        // added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mListener?.onDismiss()
    }
}
