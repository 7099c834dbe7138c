/*
 * On create, the subclass first registers its modules, then runs its own init, and only then is
 * each registered module initialized, in registration order, with the application context.
 */
package com.eric.basic.base.app

import android.content.Context
import com.snail.common.base.BaseApplication

abstract class CoreApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()

        registerModules(ModuleRegister.instance)

        init(applicationContext)

        val modules = ModuleRegister.instance.modules
        for (i in 0 until modules.size()) {
            modules.valueAt(i).init(applicationContext)
        }
    }

    abstract fun registerModules(moduleRegister: ModuleRegister)

    abstract fun init(context: Context)
}
