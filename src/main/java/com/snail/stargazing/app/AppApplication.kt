/*
 * Application subclass whose init and registerModules bodies are empty, so it adds no startup work
 * or modules.
 */
package com.snail.stargazing.app

import android.content.Context
import com.eric.basic.base.app.CoreApplication
import com.eric.basic.base.app.ModuleRegister

class AppApplication  : CoreApplication() {
    private val TAG = "AppApplication"

    override fun init(context: Context) {
    }


    override fun registerModules(moduleRegister: ModuleRegister) {

    }


}
