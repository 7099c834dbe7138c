/*
 * Carries a group id, a group name and a list of per-store entries, and makes them Parcelable so
 * the whole group can be flattened into a Parcel and rebuilt. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them. The outer list is written with writeTypedList
 * and rebuilt with createTypedArrayList using ListEntity.CREATOR, so each entry is flattened and
 * restored by ListEntity's own writeToParcel and constructor.
 */
package com.snail.stargazing.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 跨店会员
 */
data class CrossStoreMemberEntity(var list: List<ListEntity>? = emptyList(), var group_id: String? = "", var group_name: String? = "") : Parcelable {
    /**
     * Reads list, group_id, then group_name, mirroring writeToParcel; changing the order on only
     * one side shifts every later field onto the wrong data.
     */
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(ListEntity.CREATOR),
            parcel.readString(),
            parcel.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // A null list is written as length -1 and read back as null, not as an empty list.
        writeTypedList(list)
        writeString(group_id)
        writeString(group_name)
    }

    /**
     * A companion named CREATOR compiles to a static field of that name, which the Parcelable
     * mechanism looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<CrossStoreMemberEntity> {
        override fun createFromParcel(parcel: Parcel): CrossStoreMemberEntity = CrossStoreMemberEntity(parcel)
        override fun newArray(size: Int): Array<CrossStoreMemberEntity?> = arrayOfNulls(size)
    }

    data class ListEntity(var created: Int? = 0,
                          var group_id: String? = "",
                          var id: Int? = 0,
                          var shop_id: Int? = 0,
                          var store_id: Int? = 0,
                          var store_name: String? = "",
                          var type: Int? = 0) : Parcelable {
        /**
         * Int fields go through writeValue/readValue, which tag each value with its type, so a
         * null Int comes back as null; "as? Int" also turns any non-Int value into null instead of
         * throwing.
         */
        constructor(parcel: Parcel) : this(
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as? Int
        )

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeValue(created)
            writeString(group_id)
            writeValue(id)
            writeValue(shop_id)
            writeValue(store_id)
            writeString(store_name)
            writeValue(type)
        }

        companion object CREATOR : Parcelable.Creator<ListEntity> {
            override fun createFromParcel(parcel: Parcel): ListEntity = ListEntity(parcel)
            override fun newArray(size: Int): Array<ListEntity?> = arrayOfNulls(size)
        }
    }
}
