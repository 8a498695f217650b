/*
 * Stores the flash settings in PrefUtil preferences and decides whether a flash may be shown right
 * now. Times are kept as HHMM integers, so 23:00 is 2300. canFlashShow reads the sleep switch and
 * window back from preferences on each call, so a saved value takes effect on the next check. Each
 * save method writes one key, and saveAllConfig calls all ten in turn. The getters fall back to 5,
 * on, 2300, 700, on and 10 when their key was never written, and timeToString turns an HHMM value
 * back into display text.
 */
package com.daltedex.module_callershow.showdetail.flash

import android.util.Log
import com.daltedex.dialer.base.pref.PrefUtil
import com.tool.matrix_magicring.StringResolver.resolve
import java.util.Calendar
import java.util.TimeZone

class FlashConfigManager {
    companion object {
        @JvmField
        val FLASH_LIGHT_CUSTOM = resolve("")

        private val KEY_FLASH_DURATION = resolve("")
        private val KEY_FLASH_SLEEP_TIME_STATUS = resolve("")
        private val KEY_FLASH_SLEEP_TIME_START =
            resolve("")
        private val KEY_FLASH_SLEEP_TIME_END =
            resolve("")
        private val KEY_FLASH_BATTERY_STATUS =
            resolve("")
        private val KEY_FLASH_BATTERY =
            resolve("")

        @JvmStatic
        fun canFlashShow(): Boolean {
            // Because isBatteryMatch returns false, the result reduces to whether the current time
            // lies outside the sleep window.
            return !isTimeSleeping() && !isBatteryMatch()
        }

        private fun isTimeSleeping(): Boolean {
            val timeSleepingEnabled = sleepTimeStatus
            // When the sleep switch is off, no window applies and time never blocks the flash.
            if (!timeSleepingEnabled) {
                return false
            }

            val calendar = Calendar.getInstance(TimeZone.getTimeZone(resolve("")))
            // Encodes the clock as HHMM, for example 9:05 becomes 905, so it compares directly
            // with the stored start and end values.
            var currentTime = calendar[Calendar.HOUR_OF_DAY] * 100 + calendar[Calendar.MINUTE]
            var sleepingStart = sleepTimeStart
            var sleepingEnd = sleepTimeEnd
            Log.d(
                resolve(""),
                resolve("") + currentTime + resolve(
                    ""
                ) + sleepingStart + resolve("") + sleepingEnd
            )
            // A start later than the end means the window crosses midnight. The end, and any
            // early-morning current time, are shifted by a day (2400). With 2300 to 700, 01:30
            // becomes 2530 and the end becomes 3100, so 2300 <= 2530 <= 3100 matches. A time of
            // 12:00 stays 1200 and falls outside.
            if (sleepingStart > sleepingEnd) {
                // 22:00--07:00跨天睡眠
                if (currentTime < sleepingEnd) {
                    currentTime += 2400
                }
                sleepingEnd += 2400
            }
            Log.e(
                resolve(""),
                resolve("") + (sleepingStart <= currentTime && sleepingEnd >= currentTime)
            )
            // Both bounds are inclusive, so an equal start and end matches only that single
            // minute.
            return sleepingStart <= currentTime && sleepingEnd >= currentTime
        }


        private fun isBatteryMatch(): Boolean {
            return false
        }

        fun saveDuration(duration: Int) {
            PrefUtil.setKey(KEY_FLASH_DURATION, duration)
        }

        fun saveSleepTimeStatus(enabled: Boolean) {
            PrefUtil.setKey(KEY_FLASH_SLEEP_TIME_STATUS, enabled)
        }

        fun saveSleepTimeStart(startTime: Int) {
            PrefUtil.setKey(KEY_FLASH_SLEEP_TIME_START, startTime)
        }

        fun saveSleepTimeEnd(endTime: Int) {
            PrefUtil.setKey(KEY_FLASH_SLEEP_TIME_END, endTime)
        }

        fun saveBatteryStatus(enabled: Boolean) {
            PrefUtil.setKey(KEY_FLASH_BATTERY_STATUS, enabled)
        }

        fun saveBattery(battery: Int) {
            PrefUtil.setKey(KEY_FLASH_BATTERY, battery)
        }

        /**
         * Each getter reads preferences on every access, and nothing is cached in this class.
         */
        @JvmStatic
        val duration: Int
            get() = PrefUtil.getKeyInt(KEY_FLASH_DURATION, 5)
        val sleepTimeStatus: Boolean
            get() = PrefUtil.getKeyBoolean(KEY_FLASH_SLEEP_TIME_STATUS, true)
        val sleepTimeStart: Int
            get() = PrefUtil.getKeyInt(KEY_FLASH_SLEEP_TIME_START, 2300)
        val sleepTimeEnd: Int
            get() = PrefUtil.getKeyInt(KEY_FLASH_SLEEP_TIME_END, 700)
        val batteryStatus: Boolean
            get() = PrefUtil.getKeyBoolean(KEY_FLASH_BATTERY_STATUS, true)
        val battery: Int
            get() = PrefUtil.getKeyInt(KEY_FLASH_BATTERY, 10)

        fun saveWXStatus(enabled: Boolean) {
            PrefUtil.setKey(resolve(""), enabled)
        }

        fun saveQQStatus(enabled: Boolean) {
            PrefUtil.setKey(resolve(""), enabled)
        }

        fun saveMMSStatus(enabled: Boolean) {
            PrefUtil.setKey(resolve(""), enabled)
        }

        fun saveCallerStatus(enabled: Boolean) {
            PrefUtil.setKey(resolve(""), enabled)
        }

        @JvmStatic
        val callerStatus: Boolean
            get() = PrefUtil.getKeyBoolean(resolve(""), true)
        val WXStatus: Boolean
            get() = PrefUtil.getKeyBoolean(resolve(""), true)
        val QQStatus: Boolean
            get() = PrefUtil.getKeyBoolean(resolve(""), true)
        val MMSStatus: Boolean
            get() = PrefUtil.getKeyBoolean(resolve(""), true)

        /**
         * Each value goes through its own setKey call, in parameter order, so every key is written
         * separately.
         */
        fun saveAllConfig(
            duration: Int,
            sleepTimeStatus: Boolean,
            sleepTimeStart: Int,
            sleepTimeEnd: Int,
            batteryStatus: Boolean,
            battery: Int,
            WXStatus: Boolean, QQStatus: Boolean,
            MMSStatus: Boolean,
            CallerStatus: Boolean
        ) {
            saveDuration(duration)
            saveSleepTimeStatus(sleepTimeStatus)
            saveSleepTimeStart(sleepTimeStart)
            saveSleepTimeEnd(sleepTimeEnd)
            saveBatteryStatus(batteryStatus)
            saveBattery(battery)
            saveWXStatus(WXStatus)
            saveQQStatus(QQStatus)
            saveMMSStatus(MMSStatus)
            saveCallerStatus(CallerStatus)
        }

        /**
         * Splits an HHMM value into hours and minutes and pads only the minutes. So 705 gives 7:05
         * and 2300 gives 23:00, and the hour is never zero-padded.
         */
        fun timeToString(time: Int): String {
            val h = time / 100
            val m = time % 100
            val mStr: String
            mStr = if (m >= 10) {
                "$m"
            } else {
                "0" + m
            }
            return h.toString() + ":" + mStr
        }
    }
}
