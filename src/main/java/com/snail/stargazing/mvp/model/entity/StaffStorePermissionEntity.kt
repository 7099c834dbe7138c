package com.snail.stargazing.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * What a staff member may do in one store other than their own: sell (is_sell), recharge
 * (is_load) and take appointments (is_task), each 1 for allowed and 0 for not.
 *
 * StaffStorePowerSettingActivity builds entries under the names by_id and set_*; they are the
 * same values as store_id and is_*, which the server sends and AddStaffModel sends back.
 */
class StaffStorePermissionEntity(
    var store_id: Int? = 0,
    var is_sell: Int? = 0,
    var is_load: Int? = 0,
    var is_task: Int? = 0
) : Parcelable {

    constructor(by_id: Int) : this(store_id = by_id)

    var set_sell: Int? get() = is_sell; set(value) { is_sell = value }
    var set_load: Int? get() = is_load; set(value) { is_load = value }
    var set_task: Int? get() = is_task; set(value) { is_task = value }

    constructor(source: Parcel) : this(
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(store_id)
        dest.writeValue(is_sell)
        dest.writeValue(is_load)
        dest.writeValue(is_task)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaffStorePermissionEntity> =
            object : Parcelable.Creator<StaffStorePermissionEntity> {
                override fun createFromParcel(source: Parcel): StaffStorePermissionEntity {
                    return StaffStorePermissionEntity(source)
                }

                override fun newArray(size: Int): Array<StaffStorePermissionEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
