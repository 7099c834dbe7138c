/*
 * Shop type with an id, a name and extra text that can be passed in a Parcel; the Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.snail.stargazing.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class ShopTypeEntity(var id:Int = 0,var name:String? = "",var other:String? = "") :
        Parcelable{
    /**
     * Reads id, name and other in the order writeToParcel wrote them, so any mismatch would shift
     * values.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(id)
            writeString(name)
            writeString(other)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<ShopTypeEntity> {
        override fun createFromParcel(parcel: Parcel): ShopTypeEntity {
            return ShopTypeEntity(parcel)
        }

        override fun newArray(size: Int): Array<ShopTypeEntity?> {
            return arrayOfNulls(size)
        }
    }
}
