/*
 * Parcels the plus package's shop_num. It is boxed as an Int? so that a null store count survives
 * the round trip.
 */
package com.snail.stargazing.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The chain's plus package; shop_num is how many stores it allows.
 */
class ChainPlus(
    var shop_num: Int? = 0
) : Parcelable {

    /**
     * readValue pairs with writeValue below, so a null shop_num comes back as null, not 0.
     */
    constructor(source: Parcel) : this(
        source.readValue(Int::class.java.classLoader) as Int?
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(shop_num)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChainPlus> = object : Parcelable.Creator<ChainPlus> {
            override fun createFromParcel(source: Parcel): ChainPlus {
                return ChainPlus(source)
            }

            override fun newArray(size: Int): Array<ChainPlus?> {
                return arrayOfNulls(size)
            }
        }
    }
}
