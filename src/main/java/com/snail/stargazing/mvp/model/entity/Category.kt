package com.snail.stargazing.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A product category. The children come under the JSON key list. percentage is the staff
 * royalty rate set for this category; it stays 0.0 when the server sends none.
 */
class Category(
    var category_id: Int? = 0,
    var name: String? = "",
    var percentage: Double? = 0.0,
    var list: MutableList<Category>? = null
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null list written by
     * writeTypedList comes back as null.
     */
    constructor(source: Parcel) : this(
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readValue(Double::class.java.classLoader) as Double?,
        source.createTypedArrayList(CREATOR)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(category_id)
        dest.writeString(name)
        dest.writeValue(percentage)
        dest.writeTypedList(list)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(source: Parcel): Category {
                return Category(source)
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }
    }
}
