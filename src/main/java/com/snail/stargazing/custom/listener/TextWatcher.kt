package com.snail.stargazing.custom.listener

import android.text.Editable

/**
 * An android.text.TextWatcher that only reports the text after each change.
 */
abstract class TextWatcher : android.text.TextWatcher {

    abstract fun afterChanged(txt: String)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        afterChanged(s?.toString() ?: "")
    }
}
