/*
 * Describes one upgrade offer as a Parcelable: app name, APK download URL, version code and name,
 * change text, and three integer settings whose defaults come from Constants or zero. Writing and
 * reading go field by field in one fixed order, so the secondary constructor must mirror
 * writeToParcel exactly or every later field shifts.
 */
package com.daltedex.ezdist.model

import android.os.Parcel
import android.os.Parcelable
import com.daltedex.ezdist.Constants

class UpgradeDataBean(
        var app_name: String? = null,
        var apk_download_url: String? = null,
        var apk_version_code: Int? = null,
        var apk_version_name: String? = null,
        var upgrade_content: String? = null,
        var rule_id: Int? = Constants.DEFAULT_RULE_ID,
        var display_number: Int? = Constants.DEFAULT_DISPLAY_NUMBER,
        var dialog_type: Int? = 0
) :
        Parcelable {
    /**
     * Rebuilds the bean in constructor order, and readValue returns null where writeValue stored
     * null, so missing integers stay null instead of becoming 0.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Int::class.java.classLoader) as Int?) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(app_name)
        parcel.writeString(apk_download_url)
        // writeValue rather than writeInt keeps a null version code distinct from a real number.
        parcel.writeValue(apk_version_code)
        parcel.writeString(apk_version_name)
        parcel.writeString(upgrade_content)
        parcel.writeValue(rule_id)
        parcel.writeValue(display_number)
        parcel.writeValue(dialog_type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpgradeDataBean> = object : Parcelable.Creator<UpgradeDataBean> {
            override fun createFromParcel(parcel: Parcel): UpgradeDataBean {
                return UpgradeDataBean(parcel)
            }

            override fun newArray(size: Int): Array<UpgradeDataBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
