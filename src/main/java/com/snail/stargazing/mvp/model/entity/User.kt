/*
 * Holds one user's profile and login fields and lets Android pass a User between components as a
 * Parcel. writeToParcel writes the nine fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.snail.stargazing.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

class User(
    var city: String? = "",
    var created: Int? = 0,
    var head_img_url: String? = "",
    var nickname: String? = "",
    var password: String? = "",
    var phone: String? = "",
    var sex: Int? = 0,
    var truename: String? = "",
    var user_id: Int? = 0
) : Parcelable {

    /**
     * The reads must mirror writeToParcel exactly, because swapping two lines would silently load
     * one field's data into another. The Int fields use readValue, so a null written by writeValue
     * comes back as null rather than 0.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(city)
        dest.writeValue(created)
        dest.writeString(head_img_url)
        dest.writeString(nickname)
        dest.writeString(password)
        dest.writeString(phone)
        dest.writeValue(sex)
        dest.writeString(truename)
        dest.writeValue(user_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(source: Parcel): User {
                return User(source)
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }
    }
}
