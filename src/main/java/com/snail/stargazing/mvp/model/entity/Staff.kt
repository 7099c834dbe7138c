/*
 * Carries one staff member between screens as a Parcelable, together with the user, home store,
 * powers, pay and commission settings, and per-store permissions. writeToParcel and the Parcel
 * constructor form a pair. Nested objects go through writeParcelable or their own CREATORs, and
 * boxed numbers go through writeValue and readValue so nulls stay null. The two must list fields
 * in the same order, because a Parcel holds no field names.
 */
package com.snail.stargazing.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A staff member of one store. The ids, commission_type and the percentages default to
 * non-null values because a new Staff() is dereferenced with !! before the server fills it.
 */
class Staff(
    var user: User? = null,
    var user_id: Int? = 0,
    var store_id: Int? = 0,
    var store_shop: ChainStore? = null,
    var type: Int? = 0, // 1 = 店长
    var is_star_admin: Int? = 0,
    var old_phone: String? = "", // 本地记录：加载时的手机号
    var powers: String? = "", // 权限id，逗号分隔
    var staff_powers: List<StaffPowerBean>? = null,
    var able_order: Int? = 0, // 可被预约
    var title: String? = "", // 职位
    var basic_salary: Double? = 0.0,
    var entry_time: Long? = 0, // 入职时间，秒
    // 1 = 固定提成, 2 = 按分类提成; a new staff starts at 1, the same fallback the royalty
    // screen and AddStaffActivity use for a missing type
    var commission_type: Int? = 1,
    var once_card_percentage: Double? = 0.0,
    var balance_percentage: Double? = 0.0,
    var product_percentage: Double? = 0.0,
    var server_percentage: Double? = 0.0,
    var category_commission: ArrayList<Category>? = null,
    var user_stores: ArrayList<StaffStorePermissionEntity>? = null
) : Parcelable {

    /**
     * This starts from the all-default constructor and then overwrites every field, in the order
     * writeToParcel writes them.
     */
    constructor(source: Parcel) : this() {
        // readParcelable reads back the class name that writeParcelable stored, loading it with
        // this loader. A null user was written as a null name and comes back as null.
        user = source.readParcelable(User::class.java.classLoader)
        user_id = source.readValue(Int::class.java.classLoader) as Int?
        store_id = source.readValue(Int::class.java.classLoader) as Int?
        store_shop = source.readParcelable(ChainStore::class.java.classLoader)
        type = source.readValue(Int::class.java.classLoader) as Int?
        is_star_admin = source.readValue(Int::class.java.classLoader) as Int?
        old_phone = source.readString()
        powers = source.readString()
        // createTypedArrayList returns null when writeTypedList wrote a null list, and an empty
        // list for an empty one.
        staff_powers = source.createTypedArrayList(StaffPowerBean.CREATOR)
        able_order = source.readValue(Int::class.java.classLoader) as Int?
        title = source.readString()
        // Each read replaces the constructor default even with null. A Staff parcelled with
        // commission_type null comes back with null, not 1, and with basic_salary null, not 0.0.
        basic_salary = source.readValue(Double::class.java.classLoader) as Double?
        entry_time = source.readValue(Long::class.java.classLoader) as Long?
        commission_type = source.readValue(Int::class.java.classLoader) as Int?
        once_card_percentage = source.readValue(Double::class.java.classLoader) as Double?
        balance_percentage = source.readValue(Double::class.java.classLoader) as Double?
        product_percentage = source.readValue(Double::class.java.classLoader) as Double?
        server_percentage = source.readValue(Double::class.java.classLoader) as Double?
        category_commission = source.createTypedArrayList(Category.CREATOR)
        user_stores = source.createTypedArrayList(StaffStorePermissionEntity.CREATOR)
    }

    /**
     * Any field added to Staff must be written here and read at the same position in the Parcel
     * constructor; one shifted read misreads every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(user, 0)
        writeValue(user_id)
        writeValue(store_id)
        writeParcelable(store_shop, 0)
        writeValue(type)
        writeValue(is_star_admin)
        writeString(old_phone)
        writeString(powers)
        writeTypedList(staff_powers)
        writeValue(able_order)
        writeString(title)
        writeValue(basic_salary)
        writeValue(entry_time)
        writeValue(commission_type)
        writeValue(once_card_percentage)
        writeValue(balance_percentage)
        writeValue(product_percentage)
        writeValue(server_percentage)
        writeTypedList(category_commission)
        writeTypedList(user_stores)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Staff> = object : Parcelable.Creator<Staff> {
            override fun createFromParcel(source: Parcel): Staff = Staff(source)
            override fun newArray(size: Int): Array<Staff?> = arrayOfNulls(size)
        }
    }
}
