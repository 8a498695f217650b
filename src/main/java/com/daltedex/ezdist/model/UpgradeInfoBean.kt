/*
 * Wraps an upgrade offer with a Long timestamp and an integer frequency, and parcels all three so
 * the nested UpgradeDataBean travels along with it.
 */
package com.daltedex.ezdist.model

import android.os.Parcel
import android.os.Parcelable

class UpgradeInfoBean(
        var ts: Long? = null,
        var frequency: Int? = null,
        var data: UpgradeDataBean? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readValue(Long::class.java.classLoader) as Long?,
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readParcelable(UpgradeDataBean::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(ts)
        parcel.writeValue(frequency)
        // This must come after ts and frequency because the constructor reads data last.
        parcel.writeParcelable(data, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpgradeInfoBean> = object : Parcelable.Creator<UpgradeInfoBean> {
            override fun createFromParcel(parcel: Parcel): UpgradeInfoBean {
                return UpgradeInfoBean(parcel)
            }

            override fun newArray(size: Int): Array<UpgradeInfoBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
