/*
 * Top-level helpers for the upgrade flow. They read network state through ConnectivityManager,
 * screen size through WindowManager and runtime permission grants, and they keep small values in
 * SPUtil. getSessionId creates a hashed id once and reuses the stored one unless regeneration is
 * forced. enableShowDialogForLimit reads a stored now/max pair through getDisplayNumFromString to
 * decide whether a normal dialog may still be shown. upgradeLog writes to Logcat only while
 * EzUpgradeClient.isDebugMode is on.
 */
package com.daltedex.ezdist.util

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.daltedex.ezdist.Constants
import com.daltedex.ezdist.EzUpgradeClient
import com.daltedex.ezdist.UpgradeUsageRecorder
import com.google.gson.Gson
import com.tool.matrix_magicring.StringResolver
import java.util.HashMap
import java.util.UUID
import kotlin.TypeCastException

/**
 * Builds a new Gson instance on each call, so callers never share one.
 */
fun gson() = Gson()

private fun recordPermissions(permissions: String) {
    val map = HashMap<String, Any>()
    // Passing true regenerates and overwrites the stored session id, so each record replaces the
    // id that getSessionId() later returns.
    map[StringResolver.resolve("")] = getSessionId(true)
    map[StringResolver.resolve("")] = StringResolver.resolve("")
    map[StringResolver.resolve("")] = permissions
    UpgradeUsageRecorder.record(map)
}

fun currentNetWorkStatusIsWifi(context: Context): Boolean {
    val cm = context.getSystemService(StringResolver.resolve("")) as? ConnectivityManager
    // From Android Q the active network's capabilities are checked, and Wi-Fi counts only when its
    // internet access is also validated. Older versions fall back to the legacy NetworkInfo type
    // check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val nw = cm?.activeNetwork
        val actNw = cm?.getNetworkCapabilities(nw)
        return actNw != null && actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    } else {
        // A missing ConnectivityManager or no active network yields false.
        val networkInfo = cm?.activeNetworkInfo ?: return false
        return networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_WIFI
    }
}

fun currentNetWorkStatusIsCellular(context: Context): Boolean {
    val cm = context.getSystemService(StringResolver.resolve("")) as? ConnectivityManager
    // Same checks as the Wi-Fi helper, but requiring a cellular transport on Q and above and
    // TYPE_MOBILE below it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val nw = cm?.activeNetwork
        val actNw = cm?.getNetworkCapabilities(nw)
        return actNw != null && actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    } else {
        val networkInfo = cm?.activeNetworkInfo ?: return false
        return networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_MOBILE
    }
}

fun isNetworkConnected(context: Context): Boolean {
    val manager = context.getSystemService(StringResolver.resolve("")) as? ConnectivityManager
    // Any transport counts here. Q and above require validated internet, while older versions use
    // the legacy connected and available flags.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val nw = manager?.activeNetwork
        val actNw = manager?.getNetworkCapabilities(nw)
        return actNw != null && actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    } else {
        return manager?.activeNetworkInfo?.let {
            it.isConnected && it.isAvailable
        } ?: false
    }
}

//UUID => MD5
fun getSessionId(forceRegenerate: Boolean = false): String {
    var sessionId: String
    // forceRegenerate always writes a new id. Otherwise the stored id is reused, and a new one is
    // created only when the stored value is null or empty. The id is the MD5 of the current millis
    // concatenated with a random UUID.
    if (forceRegenerate) {
        sessionId = MD5Util.getMD5(System.currentTimeMillis().toString() + UUID.randomUUID().toString())
        SPUtil.getInstance().putString(StringResolver.resolve(""), sessionId)
    } else {
        sessionId = SPUtil.getInstance().getString(StringResolver.resolve(""))
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = MD5Util.getMD5(System.currentTimeMillis().toString() + UUID.randomUUID().toString())
            SPUtil.getInstance().putString(StringResolver.resolve(""), sessionId)
        }
    }
    return sessionId
}

fun cleanVersionInfo() {
    upgradeLog(StringResolver.resolve(""), StringResolver.resolve(""))
    // Overwrites two stored ints, the first with 0 and the second with -1.
    SPUtil.getInstance().putInt(StringResolver.resolve(""), 0)
    SPUtil.getInstance().putInt(StringResolver.resolve(""), -1)
}

fun cleanNativeDialogData() {
    upgradeLog(StringResolver.resolve(""), StringResolver.resolve(""))
    SPUtil.getInstance().putString(StringResolver.resolve(""), "")
}

//是否满足 limit 逻辑
//return true: 满足limit 逻辑，可以弹出native dialog
fun enableShowDialogForLimit(id: Int,dialogType:Int=Constants.DIALOG_TYPE_NORMAL) : Boolean{
     // Only normal dialogs are limited, so every other type is allowed without reading storage.
     if(dialogType!=Constants.DIALOG_TYPE_NORMAL){
         return true
     }
     // The counter is stored per dialog id, with the id appended to a resolved prefix.
     val key = StringResolver.resolve("") +  id
     val displayNumListString =   SPUtil.getInstance().getString(key)
     // With no stored entry the dialog is allowed. A pair parsing to [3, 3] gives now 3 >= max 3,
     // so the refusal is logged and false is returned, while [2, 3] returns true.
     if(!TextUtils.isEmpty(displayNumListString)){
         val list =  getDisplayNumFromString(displayNumListString)
         val nowDisplayNum = list[0] //当前已经弹出的
         val maxDisplayNum = list[1] //最大允许弹出的
         if (nowDisplayNum >= maxDisplayNum){
             upgradeLog(StringResolver.resolve(""), StringResolver.resolve("") + id + StringResolver.resolve("") + maxDisplayNum + StringResolver.resolve("") + nowDisplayNum)
             return false
         }
     }
    return true
}

//returns [now, max]
fun getDisplayNumFromString(displayNumListString: String): List<Int>{
    // Needs at least two integer fields after splitting. A missing field or a non-number throws,
    // and that is logged and recorded. The result is then the default [0, DEFAULT_DISPLAY_NUMBER],
    // the same value returned for an empty string.
    try {
        if(!TextUtils.isEmpty(displayNumListString)){
            val numStrings = displayNumListString.split(StringResolver.resolve(""))
            return listOf(numStrings[0].toInt(), numStrings[1].toInt())
        }
        else {
            upgradeLog(StringResolver.resolve(""), StringResolver.resolve(""))
            return listOf(0,Constants.DEFAULT_DISPLAY_NUMBER)
        }
    }catch (e:Exception){
        e.printStackTrace()
        upgradeLog(StringResolver.resolve(""), StringResolver.resolve(""))
        UpgradeUsageRecorder.recordException(StringResolver.resolve(""),StringResolver.resolve(""),e)
    }
    return listOf(0,Constants.DEFAULT_DISPLAY_NUMBER)
}

fun getScreenWidth(context: Context): Int {
    // A null system service throws TypeCastException before the cast. The width comes from the
    // default display's metrics.
    val wm = (context.getSystemService(StringResolver.resolve(""))
            ?: throw TypeCastException(StringResolver.resolve(""))) as WindowManager
    val outMetrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(outMetrics)
    return outMetrics.widthPixels
}

fun getScreenHeight(context: Context): Int {
    // Same lookup as getScreenWidth, returning the height instead.
    val wm = (context.getSystemService(StringResolver.resolve(""))
            ?: throw TypeCastException(StringResolver.resolve(""))) as WindowManager
    val outMetrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(outMetrics)
    return outMetrics.heightPixels
}

fun checkPermissions(context: Context, permission: Array<String>): Boolean {
    var result = true
    // Below Android M no runtime check is made and the result stays true.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val lack = StringBuilder()
        // Every permission is checked without stopping at the first miss, so the log lists all
        // missing ones.
        for (s in permission) {
            if (ContextCompat.checkSelfPermission(context, s)
                    != PackageManager.PERMISSION_GRANTED) {
                lack.append(s + "")
                result = false
            }
        }
        if (!result && lack.isNotEmpty()) {
            //记录没有得到授权时的
            upgradeLog(StringResolver.resolve(""), StringResolver.resolve("") + lack.toString())
        }
    }
    return result
}

fun upgradeLog(tag: String, msg: String) {
    // Logs only in debug mode, and otherwise does nothing.
    if (EzUpgradeClient.isDebugMode) {
        Log.d(StringResolver.resolve(""), tag + StringResolver.resolve("") + msg)
    }
}
