package com.snail.common.weight.layout

import android.view.View

//协议
interface CommonLayoutInterface {

    //附加View
    fun attach(view: View)

    //设置Loading 自定义的样式
    fun setLoadingView(view: StatusView)

    //展示Loading
    fun showLoadingView()


    //设置空内容
    fun setEmptyView(view: StatusView)

    //展示空布局
    fun showEmptyView()

    //设置错误内容
    fun setErrorView(view: StatusView)

    //展示错误布局
    fun showErrorView()

    //展示内容布局
    fun showContentView()
}
