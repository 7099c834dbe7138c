/*
 * Declares callbacks, looked up through ARouter as an IProvider, for opening the buy-service
 * screen, logging out and updating the service time.
 */
package com.snail.link.export

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface NetErrorProvider : IProvider {
    fun jumpToBuyService(context: Context, code: Int)
    fun logout(context: Context)
    fun refreshServiceTime(time: Long)
}
