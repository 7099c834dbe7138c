/*
 * Contract for a module that is set up with a context through a single init call.
 */
package com.eric.basic.base.app

import android.content.Context

interface ICoreContext {

    fun init(context: Context)
}
