/*
 * Caches a three-level area tree of provinces, their cities and their districts, fetched from the
 * network, and hands it to callers in two forms: the nested tree and three parallel lists split by
 * level. getAllArea reuses the cache when it is non-empty; otherwise it loads the tree on an IO
 * coroutine, stores it through updateAllArea and then calls dealData on the main thread. dealData
 * copies the four cached lists through a Gson round trip on a computation thread and delivers the
 * copies to the callback on the main thread. One shared instance holds the cache for every caller.
 */
package com.snail.stargazing.app.utils

import android.annotation.SuppressLint
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.snail.common.utils.ArrayUtil
import com.snail.link.api.ApiException
import com.snail.link.api.checkResponseError
import com.snail.link.entity.ErrorResponse
import com.snail.link.event.ErrorEvent
import com.snail.net.entity.BaseEntity
import com.snail.stargazing.app.base.BaseObserver
import com.snail.stargazing.mvp.model.entity.AddressDealData
import com.snail.stargazing.mvp.model.entity.AddressEntity
import com.snail.stargazing.mvp.model.http.ApiHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class AddressHelper private constructor() {

    /**
     * The raw tree as received; whether it is empty decides if getAllArea fetches again.
     */
    private val mAreaList = ArrayList<AddressEntity<MutableList<AddressEntity<MutableList<AddressEntity<*>>>>>>()

    private val mProvinceList = ArrayList<AddressEntity<*>>()

    /**
     * Entry i holds the cities of mProvinceList[i], so both lists share the province index.
     */
    private val mCityList = ArrayList<List<AddressEntity<*>>>()

    /**
     * Entry i holds, in city order, the district lists of province i's cities.
     */
    private val mDistrictList = ArrayList<List<List<AddressEntity<*>>>>()

    /**
     * 获取所有地区
     */
    fun getAllArea(callBack: CallBack?) {
        // With no callback there is nowhere to deliver results, so nothing is fetched.
        if(callBack == null)
            return
        if(ArrayUtil.isNotNullAndEmpty(mAreaList)) {
            dealData(callBack)
        } else {
            getAllAreaList(callBack)
        }
    }

    private fun getAllAreaList(callBack: CallBack) {
        GlobalScope.launch {
            val responseEntity = withContext(Dispatchers.IO) {
                val responseEntity: BaseEntity<MutableList<AddressEntity<MutableList<AddressEntity<MutableList<AddressEntity<*>>>>>>?>
                try {
                    responseEntity = ApiHelper.apiNewModule().getCityArea()
                }catch (e: Throwable){
                    Timber.e(e)
                    // A thrown error is turned into an error response and posted as an ErrorEvent
                    // with code 10001. That response is returned instead of rethrowing, so the
                    // code after withContext still runs.
                    val errorResponse = ApiException.build(e).toResponse<MutableList<AddressEntity<MutableList<AddressEntity<MutableList<AddressEntity<*>>>>>>?>()
                    EventBus.getDefault().post(ErrorEvent.make(10001).setMessageData(ErrorResponse(errorResponse, false, true)))
                    return@withContext errorResponse
                }
                checkResponseError(responseEntity)
                // A response the server marks as an error also posts the event, with one extra
                // true flag in ErrorResponse.
                if(responseEntity.isError()) {
                    EventBus.getDefault().post(ErrorEvent.make(10001).setMessageData(ErrorResponse(responseEntity, false, true, true)))
                }
                responseEntity
            }
            // Only a successful response with data replaces the cache. On failure the previous
            // cache stays and dealData still runs, so the callback may receive empty lists.
            if(responseEntity.isSuccessWithData()) {
                updateAllArea(responseEntity.data)
            }
            withContext(Dispatchers.Main) {
                dealData(callBack)
            }
        }
    }

    private fun updateAllArea(allArea: MutableList<AddressEntity<MutableList<AddressEntity<MutableList<AddressEntity<*>>>>>>?) {
        // Null or empty input leaves the existing cache untouched.
        if(ArrayUtil.isNullOrEmpty(allArea)){
            return
        }
        mAreaList.clear()
        mAreaList.addAll(allArea!!)

        mProvinceList.clear()

        mCityList.clear()
        mDistrictList.clear()
        var cityList: ArrayList<AddressEntity<MutableList<AddressEntity<*>>>>
        var districtList: ArrayList<MutableList<AddressEntity<*>>>
        // Example: province A with city B (districts x, y) and city C (district z) gives
        // mProvinceList [A], mCityList [[B, C]] and mDistrictList [[[x, y], [z]]].
        for (item in allArea) {
            mProvinceList.add(item)

            cityList = ArrayList()
            item.children?.let { cityList.addAll(it) }
            mCityList.add(cityList)

            districtList = ArrayList()
            item.children?.let { list ->
                list.forEach {
                    // A city whose children is null adds no entry to this province's district
                    // list.
                    districtList.add(it.children ?: return@forEach)
                }
            }
            mDistrictList.add(districtList)
        }
    }

    /**
     * The Disposable returned by subscribe is discarded, which this lint suppression allows.
     */
    @SuppressLint("CheckResult")
    internal fun dealData(callBack: CallBack) {
        Observable.create<AddressDealData> {
            // Serializing and then parsing with TypeTokens builds new objects, so callers can
            // change what they receive without touching the cache.
            val area = GsonFactory.getSingletonGson().toJson(mAreaList)
            val province = GsonFactory.getSingletonGson().toJson(mProvinceList)
            val city = GsonFactory.getSingletonGson().toJson(mCityList)
            val district = GsonFactory.getSingletonGson().toJson(mDistrictList)

            val data = AddressDealData().apply {
                areaList = GsonFactory.getSingletonGson().fromJson(area, object : TypeToken<List<AddressEntity<List<AddressEntity<List<AddressEntity<*>>>>>>>() {}.type)
                provinceList = GsonFactory.getSingletonGson().fromJson(province, object : TypeToken<List<AddressEntity<*>>>() {}.type)
                cityList = GsonFactory.getSingletonGson().fromJson(city, object : TypeToken<List<List<AddressEntity<*>>>>() {}.type)
                districtList = GsonFactory.getSingletonGson().fromJson(district, object : TypeToken<List<List<List<AddressEntity<*>>>>>() {}.type)
            }
            // Only a single onNext is emitted; the source never calls onComplete.
            it.onNext(data)
        }.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : BaseObserver<AddressDealData>() {
                override fun onNextWithErrCatch(dealData: AddressDealData) {
                    super.onNextWithErrCatch(dealData)
                    // initialData gets the tree first, then threeData gets the three level lists.
                    callBack.initialData(dealData.areaList)
                    callBack.threeData(dealData.provinceList, dealData.cityList, dealData.districtList)
                }
        })
    }

    companion object {
        /**
         * The holder object is initialized on its first access, so the instance is created lazily
         * and only once.
         */
        val instance: AddressHelper
            get() = Single.instance
    }

    private object Single {
        val instance = AddressHelper()
    }

    interface CallBack {
        fun initialData(data: MutableList<AddressEntity<MutableList<AddressEntity<MutableList<AddressEntity<*>>>>>>)

        fun threeData(provinceList: List<AddressEntity<*>>, cityList: List<List<AddressEntity<*>>>, districtList: List<List<List<AddressEntity<*>>>>)
    }

    /**
     * Empty defaults let a subclass override only the method it needs.
     */
    abstract class AddressCallBack : CallBack {

        override fun initialData(data: MutableList<AddressEntity<MutableList<AddressEntity<MutableList<AddressEntity<*>>>>>>){

        }

        override fun threeData(provinceList: List<AddressEntity<*>>, cityList: List<List<AddressEntity<*>>>, districtList: List<List<List<AddressEntity<*>>>>){

        }

    }
}
