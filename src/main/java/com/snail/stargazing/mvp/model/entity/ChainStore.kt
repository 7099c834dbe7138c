package com.snail.stargazing.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One store of the chain. Every parameter has a default, so ChainStore() and named calls such as
 * ChainStore(store_id = 0, store_name = "全部") both work.
 */
class ChainStore(
    var store_id: Int? = 0,
    var store_name: String? = "",
    var store_logo: String? = "",
    var store_phone: String? = "",
    var store_weixin: String? = "",
    var store_province: String? = "",
    var store_city: String? = "",
    var store_district: String? = "",
    var store_area: Double? = 0.0, // 面积
    var store_address: String? = "",
    var type: Int? = 0, // 门店类型id，4 = 其他，这时 type_other 是用户填的名称
    var type_other: String? = "",
    var shop_type_name: String? = ""
) : Parcelable {

    /**
     * Set only on the client, when the store is picked in a list; the server never sends it.
     */
    var isChoose: Boolean = false

    /** The store admin's name, shown in the home page's store rows; not parcelled. */
    var store_admin_name: String? = ""

    /**
     * Reads fields in exactly the order writeToParcel writes them. The Int and Double fields use
     * readValue so that a null written by writeValue comes back as null rather than 0.
     */
    constructor(source: Parcel) : this(
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readValue(Double::class.java.classLoader) as Double?,
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readString()
    ) {
        isChoose = source.readInt() == 1
    }

    /**
     * Keep this order in step with the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(store_id)
        dest.writeString(store_name)
        dest.writeString(store_logo)
        dest.writeString(store_phone)
        dest.writeString(store_weixin)
        dest.writeString(store_province)
        dest.writeString(store_city)
        dest.writeString(store_district)
        dest.writeValue(store_area)
        dest.writeString(store_address)
        dest.writeValue(type)
        dest.writeString(type_other)
        dest.writeString(shop_type_name)
        dest.writeInt(if (isChoose) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChainStore> = object : Parcelable.Creator<ChainStore> {
            override fun createFromParcel(source: Parcel): ChainStore {
                return ChainStore(source)
            }

            override fun newArray(size: Int): Array<ChainStore?> {
                return arrayOfNulls(size)
            }
        }
    }
}
