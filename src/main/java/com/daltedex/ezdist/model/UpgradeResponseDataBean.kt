/*
 * Models an upgrade response as an integer code plus optional upgrade info, which in turn nests
 * the offer data, so parceling this bean writes the whole three-level tree.
 */
package com.daltedex.ezdist.model

import android.os.Parcel
import android.os.Parcelable

class UpgradeResponseDataBean(
        var code: Int? = null,
        var upgrade_info: UpgradeInfoBean? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readParcelable(UpgradeInfoBean::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The code is written first because the constructor reads it before the nested info.
        parcel.writeValue(code)
        parcel.writeParcelable(upgrade_info, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpgradeResponseDataBean> = object : Parcelable.Creator<UpgradeResponseDataBean> {
            override fun createFromParcel(parcel: Parcel): UpgradeResponseDataBean {
                return UpgradeResponseDataBean(parcel)
            }

            override fun newArray(size: Int): Array<UpgradeResponseDataBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
