/*
 * Hosts three bottom tabs whose fragments stay attached to flMainContent and are toggled with show
 * and hide instead of being replaced, and it reports the device location once per activity. init
 * copies a positive shop id from the launching intent into ConstantData.SHOP_ID, then checks the
 * first tab, which builds the home fragment through the radio listener. On the first onResume it
 * asks for coarse and fine location permission. When the permission is granted, a one-shot AMap
 * client sends province, city, address and coordinates to the presenter. onDestroy releases the
 * client, and Back only moves the task to the background.
 */
package com.snail.stargazing.mvp.ui.activity

import android.Manifest
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.eric.basic.base.utils.DebugLog
import com.snail.stargazing.R
import com.snail.stargazing.app.ConstantData
import com.snail.stargazing.mvp.contract.MainContract
import com.snail.stargazing.mvp.presenter.MainPresenterImpl
import com.snail.stargazing.mvp.ui.fragment.HomeFragment
import com.snail.stargazing.mvp.ui.fragment.ManagerStationFragment
import com.snail.stargazing.mvp.ui.fragment.SettingFragment
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_main.*

import me.eric.component.mvp.BaseActivity

class MainActivity : BaseActivity<MainPresenterImpl>(), MainContract.View {

    private var fragmentManager: FragmentManager? = null
    private var mCurrentFragment: Fragment? = null
    private var mCurrentTab = -1

    override fun init(savedInstanceState: Bundle?) {
        // A missing extra gives 0, which leaves SHOP_ID unchanged; an id of 12 is stored as the
        // string "12".
        intent.getIntExtra("choose_shop_id", 0).takeIf { it > 0 }?.let { ConstantData.SHOP_ID = it.toString() }
        mPresenter = MainPresenterImpl(this)
        doInit()
    }

    private fun doInit() {
        // The first tab tints the status bar with the theme colour and the others with the default
        // title colour; the mCurrentTab check skips work when the selected tab is tapped again.
        rgMainBottom.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbMain1 -> {
                    if (mCurrentTab != 0) {
                        setStatusBarColor(ContextCompat.getColor(this, R.color.colorTheme))
                        selectFragment(0)
                    }
                }
                R.id.rbMain2 -> {
                    if (mCurrentTab != 1) {
                        setStatusBarColor(ContextCompat.getColor(this, R.color.colorDefaultTitle))
                        selectFragment(1)
                    }
                }
                R.id.rbMain3 -> {
                    if (mCurrentTab != 2) {
                        setStatusBarColor(ContextCompat.getColor(this, R.color.colorDefaultTitle))
                        selectFragment(2)
                    }
                }
                else -> {
                }
            }
        }
        // Checking the first button from code fires the listener set just above, which is how the
        // home fragment gets created; calling this before setting the listener would show nothing.
        rgMainBottom.check(R.id.rbMain1)
    }

    /**
     * 切换 fragment
     * @param position 具体 tab
     */
    private fun selectFragment(position: Int) {
        mCurrentTab = position
        if (fragmentManager == null) {
            // 每个activity创建一次
            fragmentManager = supportFragmentManager
        }
        fragmentManager?.apply {
            //根据position取出该位置的Fragment
            var targetFragment = findFragmentByTag(position.toString())
            if (targetFragment != null) {
                //如果这个Fragment不为空,则直接将它显示出来
                beginTransaction().show(targetFragment).commit()
            } else {
                //如果这个Fragment为空，则创建一个并添加到界面上
                targetFragment = when (position) {
                    // Positions map to fragments in the same order as the three radio buttons.
                    0 -> HomeFragment.newInstance()
                    1 -> ManagerStationFragment.newInstance()
                    2 -> SettingFragment.newInstance()
                    else -> null
                }
                //如果该Fragment不在Activity中，则将它添加到Activity中
                val transaction = beginTransaction()
                //参数1是包含该targetFragment的容器ID
                //参数3是该targetFragment的tag
                transaction.add(R.id.flMainContent, targetFragment!!, position.toString()).commit()
            }
            //当mCurrentFragment不为空的时候，隐藏它
            if (mCurrentFragment != null) {
                //创建一个事务，隐藏当前的mCurrentFragment
                val transaction = beginTransaction()
                // The fragment shown before is hidden after the target is shown; on the very first
                // selection there is none to hide.
                transaction.hide(mCurrentFragment!!).commit()
            }
            //最后，让mCurrentFragment指向我们刚刚单击的Fragment
            mCurrentFragment = targetFragment
        }
    }

    private var aMapLocationClient: AMapLocationClient? = null

    /**
     * 定位并上传位置
     */
    private fun location() {
        // Makes sure at most one client is created, even if location() runs again.
        if (aMapLocationClient != null) {
            return
        }
        val option = AMapLocationClientOption()

        // The client takes one battery-saving fix using the newest result, with the address
        // included so province, city and address are filled, a 20000 ms HTTP timeout and no cached
        // location.
        option.locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving
        option.isOnceLocation = true
        option.isOnceLocationLatest = true
        option.isNeedAddress = true
        option.httpTimeOut = 20000L
        option.isLocationCacheEnable = false

        aMapLocationClient = AMapLocationClient(applicationContext)?.apply {
            setLocationOption(option)
            setLocationListener { location ->
                if (location != null) {
                    // An error code of 0 means a usable fix; any other code is only logged with
                    // its errorInfo and nothing is uploaded.
                    if (location.errorCode == 0) {
                        val province = location.province
                        val city = location.city
                        val address = location.address
                        // Coordinates are sent to the presenter as decimal strings.
                        val lng = location.longitude.toString()
                        val lat = location.latitude.toString()
                        // 上传位置
                        mPresenter.postLocation(province, city, address, lng, lat)
                    } else {
                        val errorInfo = location.errorInfo
                        // 定位失败
                        DebugLog.e("location error", errorInfo)
                    }
                }
            }
            startLocation()
        }
    }

    /**
     * The permissions are asked for once; the permission dialog's own pause and resume do not ask
     * again.
     */
    private var isLocationAsked = false

    override fun onResume() {
        super.onResume()
        // location() runs only when both permissions are granted.
        if (isLocationAsked) return
        // The flag is set before the request, because the permission dialog itself pauses and
        // resumes this activity.
        isLocationAsked = true
        RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        // 定位
                        location()
                    }
                }.isDisposed
    }

    override fun onDestroy() {
        // The client and its listener hold this activity until released.
        aMapLocationClient?.onDestroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the activity and
        // its tab fragments survive; killSelf is the path that finishes it.
        moveTaskToBack(true)
    }

    override fun killSelf() {
        finish()
    }

    override fun getLayout(): Int = R.layout.activity_main
}
