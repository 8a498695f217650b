/*
 * Persists the anti-addiction user session in a private SharedPreferences file. Each field is a
 * property delegate bound to its own key, and name and ID card go through the encrypted option.
 * The UserSession getters and setters read and write those delegates directly, so every set is
 * written to the preferences and every get reads them back.
 */
package com.valvatec.game.antiaddiction

import android.content.Context
import android.content.SharedPreferences
import com.valvatec.game.antiaddiction.utils.booleanPreference
import com.valvatec.game.antiaddiction.utils.intPreference
import com.valvatec.game.antiaddiction.utils.longPreference
import com.valvatec.game.antiaddiction.utils.stringPreference
import com.tool.matrix_magicring.StringResolver

/**
 * SharedPreferences-backed implementation of UserSession
 *
 * @property context Context used to open the preferences file
 */
class SharedPrefsUserInfo(
    context: Context,
) : UserSession {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(StringResolver.resolve(""), Context.MODE_PRIVATE)

    private var storedSubmitted: Boolean by prefs.booleanPreference(StringResolver.resolve(""))

    /**
     * Passes encrypted = true to stringPreference, as the ID card field does, unlike the other
     * fields.
     */
    private var storedName: String by prefs.stringPreference(StringResolver.resolve(""), encrypted = true)

    private var storedIdCard: String by prefs.stringPreference(StringResolver.resolve(""), encrypted = true)

    private var storedInt: Int by prefs.intPreference(StringResolver.resolve(""), 0)

    /**
     * Daily play time in milliseconds, which PlayDurationMonitor raises by 5000 on each foreground
     * tick.
     */
    private var storedPlayTime: Long by prefs.longPreference(StringResolver.resolve(""))

    private var storedRestTime: Long by prefs.longPreference(StringResolver.resolve(""))

    private var storedExtraLong: Long by prefs.longPreference(StringResolver.resolve(""))

    /**
     * Time in epoch milliseconds of the last counted tick. AntiAddictionManager.init and the
     * monitor check it with DateUtils.isToday to decide when play time starts over.
     */
    private var storedLastPlayTime: Long by prefs.longPreference(StringResolver.resolve(""))

    /**
     * Adult users never get the delayed sync check that AntiAddictionManager schedules.
     */
    private var storedAdult: Boolean by prefs.booleanPreference(StringResolver.resolve(""))

    /**
     * Name and ID card have no setters here. Both must be non-empty before AntiAddictionManager
     * posts its delayed check.
     */
    override fun getUserName() = storedName

    override fun getIdCard() = storedIdCard

    override fun isAdult() = storedAdult

    override fun setAdult(adult: Boolean) {
        storedAdult = adult
    }

    override fun getPlayTime() = storedPlayTime

    /**
     * While the app is in the foreground and counting, the monitor calls this every 5 seconds,
     * each time followed by setLastPlayTime.
     */
    override fun setPlayTime(playTime: Long) {
        storedPlayTime = playTime
    }

    override fun getRestTime() = storedRestTime

    override fun setRestTime(restTime: Long) {
        storedRestTime = restTime
    }

    override fun getLastPlayTime() = storedLastPlayTime

    override fun setLastPlayTime(lastPlayTime: Long) {
        storedLastPlayTime = lastPlayTime
    }

    override fun getSubmitted() = storedSubmitted

    override fun setSubmitted(submitted: Boolean) {
        storedSubmitted = submitted
    }

    companion object {
        private val prefKeyOne = StringResolver.resolve("")
        private val prefKeyTwo = StringResolver.resolve("")
        private val prefKeyThree = StringResolver.resolve("")
        private val prefKeyFour = StringResolver.resolve("")
        private val prefKeyFive = StringResolver.resolve("")
        private val prefKeySix = StringResolver.resolve("")
        private val prefKeySeven = StringResolver.resolve("")
        private val prefKeyEight = StringResolver.resolve("")
        private val prefKeyNine = StringResolver.resolve("")
        private val prefKeyTen = StringResolver.resolve("")
    }
}
