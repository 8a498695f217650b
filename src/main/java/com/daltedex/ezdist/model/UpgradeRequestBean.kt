/*
 * Carries an upgrade request made of a token, a network value, and app, JS and SDK version
 * strings, all nullable. It parcels them as five strings in declaration order.
 */
package com.daltedex.ezdist.model

import android.os.Parcel
import android.os.Parcelable
import com.tool.matrix_magicring.StringResolver

class UpgradeRequestBean(
  var token: String?,
  var network: String? = StringResolver.resolve(""),
  var app_version: String?,
  var js_version: String?,
  var sdk_version: String?
) : Parcelable {
  /**
   * Each readString is matched to a parameter by position, so this order has to match the writes
   * below.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString()) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(token)
    parcel.writeString(network)
    parcel.writeString(app_version)
    parcel.writeString(js_version)
    parcel.writeString(sdk_version)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<UpgradeRequestBean> = object : Parcelable.Creator<UpgradeRequestBean> {
      override fun createFromParcel(parcel: Parcel): UpgradeRequestBean {
        return UpgradeRequestBean(parcel)
      }

      override fun newArray(size: Int): Array<UpgradeRequestBean?> {
        return arrayOfNulls(size)
      }
    }
  }
}
