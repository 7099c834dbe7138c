/*
 * Wraps an existing view in a FrameLayout that stacks a status layer over it and switches between
 * loading, empty, error and content states. Builder collects the three StatusViews and their click
 * settings, build fills any missing view with the Common* defaults, and attach puts this wrapper
 * into the target's parent in place of the target. The Builder stays shared state: the show
 * methods edit its views' text and icons, and the set*View methods write replacements back into
 * it.
 */
package com.snail.common.weight.layout

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.snail.common.utils.ArrayUtil

//通用状态布局：加载、空、错误、内容
class CommonLayout private constructor(mContext: Context, private var mBuilder: Builder? = null): FrameLayout(mContext), CommonLayoutInterface {

    /**
     * The constructor is private, so instances come only from Builder.build, which passes the
     * builder itself; mBuilder is therefore non-null in every method here.
     */
    companion object {
        @JvmStatic
        fun builder(context: Context): Builder {
            return Builder(context)
        }
    }

    //原始内容
    private var mContentView: View? = null

    private val mFullParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

    //状态布局
    private val mStatusLayout = StatusLayout(mContext)


    override fun attach(view: View) {

        // Attaching the same view again is a no-op, so it is not re-parented twice.
        if (mContentView == view) {
            return
        }

        mContentView = view
        loadCommonLayout()
    }

    //加载通用布局，包含状态视图控制
    private fun loadCommonLayout() {
        val parent = mContentView?.parent
        // Without a ViewGroup parent nothing is rebuilt, so the view must already be in a
        // hierarchy when attach runs.
        if (parent is ViewGroup) {

            //记录原位置和布局参数
            val index = parent.indexOfChild(mContentView)
            // Index and layout params are read before removeView; for example, content at index 2
            // of a LinearLayout is replaced by this wrapper at index 2 with the same params, which
            // keeps sibling order and size.
            val layoutParam = mContentView!!.layoutParams

            parent.removeView(mContentView)

            addView(mContentView, mFullParams)      //原始view铺满显示

            mBuilder?.mLoadingView?.let {
                mStatusLayout.setLoadingView(it)
            }
            mBuilder?.mEmptyView?.let {
                mStatusLayout.setEmptyView(it)
            }
            mBuilder?.mErrorView?.let {
                mStatusLayout.setErrorView(it)
            }

            // Added after the content, so the FrameLayout draws the status layer on top of it.
            addView(mStatusLayout, mFullParams)

            //重新装载通用布局
            parent.addView(this, index, layoutParam)

            //配置事件监听
            initEvent()
        }
    }

    private fun initEvent() {
        // Binds each state's listener to that state's current view, and skips a state with no view
        // or no listener.
        mBuilder?.apply {
            addClickListener(mBuilder!!.mLoadingView, mLoadingClickListener, mLoadingClickIds)
            addClickListener(mBuilder!!.mEmptyView, mEmptyClickListener, mEmptyClickIds)
            addClickListener(mBuilder!!.mErrorView, mErrorClickListener, mErrorClickIds)
        }
    }

    private fun addClickListener(view: View?, listener: OnClickListener?, clickIds: MutableList<Int>) {

        // With no listener or no view the state gets no new click binding, and any listener
        // already on the view is left as it is.
        if (view == null || listener == null) {
            return
        }

        //未指定ID时整个view可点击，否则只给指定ID的子view设置点击
        if (ArrayUtil.isNullOrEmpty(clickIds)) {
            view.setOnClickListener(listener)
            return
        }

        for (clickId in clickIds) {
            // An id not found in the view is skipped without error.
            view.findViewById<View>(clickId)?.setOnClickListener(listener)
        }
    }


    fun showLoading(content: String? = null) {
        // Null or empty text keeps the text the loading view last had; other text is written to
        // the builder's loading view and stays for later shows.
        if (TextUtils.isEmpty(content)) {
            showLoadingView()
        } else {
            mBuilder?.mLoadingView?.setContent(content!!)
            showLoadingView()
        }
    }

    fun showEmpty(content: String? = null, icon: Int? = null) {
        // Content and icon are checked separately: showEmpty("", icon) writes an empty string as
        // the text, since only null skips setContent, while showEmpty(null, null) reuses the last
        // text and icon.
        if (TextUtils.isEmpty(content) && icon == null) {
            showEmptyView()
        } else {
            if (content != null) {
                mBuilder?.mEmptyView?.setContent(content)
            }
            if (icon != null) {
                mBuilder?.mEmptyView?.setIcon(icon)
            }
            showEmptyView()
        }
    }

    fun showError(content: String? = null, icon: Int? = null) {
        // Same rules as showEmpty, applied to the error view.
        if (TextUtils.isEmpty(content) && icon == null) {
            showErrorView()
        } else {
            if (content != null) {
                mBuilder?.mErrorView?.setContent(content)
            }
            if (icon != null) {
                mBuilder?.mErrorView?.setIcon(icon)
            }
            showErrorView()
        }
    }

    override fun setLoadingView(view: StatusView) {

        // Read before the swap so that, if loading was showing, the new view is shown in its place
        // afterwards.
        val isShow = mStatusLayout.isShowLoading()
        mStatusLayout.setLoadingView(view)

        //备份
        mBuilder?.mLoadingView = view

        //重新配置点击事件
        mBuilder?.apply {
            // The old view's listener is not removed; only the new view gets the current listener
            // and ids.
            addClickListener(mBuilder!!.mLoadingView, mLoadingClickListener, mLoadingClickIds)
        }
        if (isShow) {
            showLoadingView()
        }


    }

    override fun showLoadingView() {
        mStatusLayout.showLoadingView()
    }

    override fun setEmptyView(view: StatusView) {

        // Same swap, restore and rebind steps as setLoadingView, for the empty state.
        val isShow = mStatusLayout.isShowEmpty()
        mStatusLayout.setEmptyView(view)

        //备份
        mBuilder?.mEmptyView = view

        //重新配置点击事件
        mBuilder?.apply {
            addClickListener(mBuilder!!.mEmptyView, mEmptyClickListener, mEmptyClickIds)
        }
        if (isShow) {
            showEmptyView()
        }
    }

    override fun showEmptyView() {
        mStatusLayout.showEmptyView()
    }

    override fun setErrorView(view: StatusView) {
        val isShow = mStatusLayout.isShowError()
        mStatusLayout.setErrorView(view)

        //备份
        mBuilder?.mErrorView = view

        //重新配置点击事件
        mBuilder?.apply {
            addClickListener(mBuilder!!.mErrorView, mErrorClickListener, mErrorClickIds)
        }

        if (isShow) {
            showErrorView()
        }
    }

    override fun showErrorView() {
        mStatusLayout.showErrorView()
    }

    override fun showContentView() {
        // Only the status layer is hidden; the content view underneath stays in this wrapper.
        mStatusLayout.hideStatus()
    }

    class Builder(val context: Context) {

        var mLoadingView: StatusView? = null
        var mLoadingClickListener: OnClickListener? = null         //点击事件监听   点击范围通过 loadingClick 的ids指定
        var mLoadingClickIds = mutableListOf<Int>()     //可点击的ID范围

        var mEmptyView: StatusView? = null
        var mEmptyClickListener: OnClickListener? = null
        var mEmptyClickIds = mutableListOf<Int>()

        var mErrorView: StatusView? = null
        var mErrorClickListener: OnClickListener? = null
        var mErrorClickIds = mutableListOf<Int>()


        fun loadingView(layoutId: Int): Builder {
            loadingView(StatusView.inflate(context, layoutId))
            return this
        }

        fun loadingView(view: StatusView): Builder {
            this.mLoadingView = view
            return this
        }

        /**
         * Clears the previous ids so a repeated call replaces them instead of appending; calling
         * with no ids makes the whole status view clickable.
         */
        fun loadingClick(listener: OnClickListener?, vararg ids: Int): Builder {
            mLoadingClickListener = listener
            mLoadingClickIds.clear()

            for (id in ids) {
                mLoadingClickIds.add(id)
            }
            return this
        }

        fun emptyView(layoutId: Int): Builder {
            emptyView(StatusView.inflate(context, layoutId))
            return this
        }

        fun emptyView(view: StatusView): Builder {
            this.mEmptyView = view
            return this
        }

        /**
         * Same replace rules as loadingClick, for the empty view.
         */
        fun emptyClick(listener: OnClickListener?, vararg ids: Int): Builder {
            mEmptyClickListener = listener
            mEmptyClickIds.clear()

            for (id in ids) {
                mEmptyClickIds.add(id)
            }
            return this
        }

        fun errorView(layoutId: Int): Builder {
            errorView(StatusView.inflate(context, layoutId))
            return this
        }

        fun errorView(view: StatusView): Builder {
            this.mErrorView = view
            return this
        }

        fun errorClick(listener: OnClickListener?, vararg ids: Int): Builder {
            mErrorClickListener = listener
            mErrorClickIds.clear()

            for (id in ids) {
                mErrorClickIds.add(id)
            }
            return this
        }

        //构建并绑定
        fun attach(view: View): CommonLayout {
            // build fills in defaults first, then attach inserts the wrapper into the view's
            // parent.
            val commonLayout = build()
            commonLayout.attach(view)
            return commonLayout
        }

        fun build(): CommonLayout {

            //默认值设置
            if (mLoadingView == null) {
                // Only missing views get defaults, so custom views set earlier are kept.
                mLoadingView = CommonLoadingView(context)
            }
            if (mEmptyView == null) {
                mEmptyView = CommonEmptyView(context)
            }
            if (mErrorView == null) {
                mErrorView = CommonErrorView(context)
            }

            // The builder itself is passed, not a copy, so this layout sees any later change to
            // it.
            return CommonLayout(context, this)
        }

    }

}
