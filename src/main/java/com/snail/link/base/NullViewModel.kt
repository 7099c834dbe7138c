package com.snail.link.base

import android.app.Application

/**
 * 空实现ViewModel
 */
class NullViewModel(application: Application) : AppViewModel(application) {

}
