/*
 * Declares a Service that refuses binding, since onBind always returns null.
 */
package com.snail.stargazing.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

@Deprecated("doing...")
class DownLoadService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
