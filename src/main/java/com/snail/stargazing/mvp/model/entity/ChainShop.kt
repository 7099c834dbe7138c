/*
 * Represents one shop or chain as mostly nullable strings and Ints plus nested ChainPlus and
 * ChainStore objects, and implements Parcelable so it can be passed between Android components.
 * writeToParcel writes every field in a fixed order, and the Parcel constructor reads them back in
 * exactly that order, so the two lists must stay aligned. CREATOR is the entry point Android uses
 * to rebuild instances from a Parcel.
 */
package com.snail.stargazing.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

class ChainShop(
    var address: String? = "", //门店或连锁店的详细地址
    var city: String? = "",// 城市
    var created: Int? = 0, // 创建时间
    var desc: String? = "",//描述，活动说明
    var district: String? = "",
    var exp_status: Int? = 0, // 是否过期
    var home_set: String? = "",
    var invite_code: String? = "",//邀请码
    var invite_url: String? = "",// -invite_url 门店或连锁店邀请url
    var is_authentication: Int? = 0, // 是否认证
    var license_image: String? = "",//营业执照
    var logo: String? = "", //logo
    var name: String? = "",//简称
    var number: String? = "",
    var print: String? = "",
    var print_slogan: String? = "",
    var province: String? = "",// -province 省
    var qr_code: String? = "",//门店或连锁店二维码
    var shop_id: Int? = 0, // -shop_id 门店或连锁店id
    var shop_phone: String? = "",//商家电话
    var shop_type: Int? = 0,//门店或连锁店类型
    var signs_image: String? = "",//连锁店标志
    var weixin: String? = "",
    var chain_plus: ChainPlus? = null,
    var store: ChainStore? = null
) : Parcelable {

    /**
     * Starts from the default constructor, then overwrites every field from the Parcel, so the ""
     * and 0 defaults never survive; a null written by writeToParcel comes back as null.
     */
    constructor(source: Parcel) : this() {
        address = source.readString()
        city = source.readString()
        // readValue returns the boxed Int or null, as recorded by writeValue's type tag, so a null
        // Int field round-trips as null instead of 0.
        created = source.readValue(Int::class.java.classLoader) as Int?
        desc = source.readString()
        district = source.readString()
        exp_status = source.readValue(Int::class.java.classLoader) as Int?
        home_set = source.readString()
        invite_code = source.readString()
        invite_url = source.readString()
        is_authentication = source.readValue(Int::class.java.classLoader) as Int?
        license_image = source.readString()
        logo = source.readString()
        name = source.readString()
        number = source.readString()
        print = source.readString()
        print_slogan = source.readString()
        province = source.readString()
        qr_code = source.readString()
        shop_id = source.readValue(Int::class.java.classLoader) as Int?
        shop_phone = source.readString()
        shop_type = source.readValue(Int::class.java.classLoader) as Int?
        signs_image = source.readString()
        weixin = source.readString()
        // The nested objects come last because writeToParcel writes them last; reading them
        // earlier would consume the wrong bytes.
        chain_plus = source.readParcelable(ChainPlus::class.java.classLoader)
        store = source.readParcelable(ChainStore::class.java.classLoader)
    }

    /**
     * Adding or removing a field means changing this list and the Parcel constructor at the same
     * position, or every later field is read shifted.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(address)
        writeString(city)
        writeValue(created)
        writeString(desc)
        writeString(district)
        writeValue(exp_status)
        writeString(home_set)
        writeString(invite_code)
        writeString(invite_url)
        writeValue(is_authentication)
        writeString(license_image)
        writeString(logo)
        writeString(name)
        writeString(number)
        writeString(print)
        writeString(print_slogan)
        writeString(province)
        writeString(qr_code)
        writeValue(shop_id)
        writeString(shop_phone)
        writeValue(shop_type)
        writeString(signs_image)
        writeString(weixin)
        // Passes 0 as the flags for the nested objects instead of forwarding the incoming flags.
        writeParcelable(chain_plus, 0)
        writeParcelable(store, 0)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChainShop> = object : Parcelable.Creator<ChainShop> {
            override fun createFromParcel(source: Parcel): ChainShop = ChainShop(source)
            // Returns an empty array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<ChainShop?> = arrayOfNulls(size)
        }
    }
}
