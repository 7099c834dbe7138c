/*
 * Process-wide, lazily built registry that holds modules in the order they are registered.
 */
package com.eric.basic.base.app

import android.util.SparseArray

class ModuleRegister private constructor() {

    companion object {
        val instance: ModuleRegister by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ModuleRegister()
        }
    }

    val modules = SparseArray<ICoreContext>()

    fun register(iCoreContext: ICoreContext) {
        // Keys come from the current size and run 0, 1, 2, so registering the same module twice
        // stores it twice.
        modules.append(modules.size(), iCoreContext)
    }
}
