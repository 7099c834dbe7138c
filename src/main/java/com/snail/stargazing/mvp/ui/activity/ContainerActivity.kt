/*
 * Hosts a single fragment, picked by the int extra `tag_fragment`, inside `R.id.flContainer`. The
 * three constants below are the accepted values: store info, clerk management and chain staff
 * management. Each fragment is added under its own tag.
 */
package com.snail.stargazing.mvp.ui.activity

import android.os.Bundle

import androidx.core.content.ContextCompat

import com.snail.stargazing.R
import com.snail.stargazing.mvp.contract.ContainerContract
import com.snail.stargazing.mvp.presenter.ContainerPresenterImpl
import com.snail.stargazing.mvp.ui.fragment.ChainStaffFragment
import com.snail.stargazing.mvp.ui.fragment.ClerkFragment
import com.snail.stargazing.mvp.ui.fragment.StoreFragment

import me.eric.component.mvp.BaseActivity

class ContainerActivity : BaseActivity<ContainerPresenterImpl>(), ContainerContract.View {
    /**
     * Callers put one of these values into the `tag_fragment` extra.
     */
    companion object {
        const val STORE_FRAGMENT = 0 //店铺信息
        const val STAFF_FRAGMENT = 1 //店员管理
        const val CHAIN_STAFF_FRAGMENT = 2 //连锁店员管理
    }

    override fun getLayout(): Int {
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorDefaultTitle))
        return R.layout.activity_container
    }

    override fun init(savedInstanceState: Bundle?) {
        setMPresenter(ContainerPresenterImpl(this))
        // Without an extras bundle no fragment is added; the store default applies only when the
        // bundle exists but has no `tag_fragment` key, and values outside 0–2 match no branch.
        intent.extras?.apply {
            val fragmentTag: Int = getInt("tag_fragment", STORE_FRAGMENT)
            when (fragmentTag) {
                STORE_FRAGMENT -> {
                    // `commitNow` runs the transaction at once, so the fragment is attached before
                    // `init` returns.
                    supportFragmentManager.beginTransaction()
                        .add(R.id.flContainer, StoreFragment.newInstance(), "store")
                        .commitNow()
                }
                STAFF_FRAGMENT -> {
                    supportFragmentManager.beginTransaction()
                        .add(R.id.flContainer, ClerkFragment.newInstance(), "staff")
                        .commitNow()
                }
                CHAIN_STAFF_FRAGMENT -> {
                    supportFragmentManager.beginTransaction()
                        .add(R.id.flContainer, ChainStaffFragment.newInstance(), "chain_staff")
                        .commitNow()
                }
            }
        }
    }

    override fun killSelf() {
        finish()
    }

}
