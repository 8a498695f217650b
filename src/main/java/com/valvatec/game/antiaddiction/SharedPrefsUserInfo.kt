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

    override var submitted: Boolean by prefs.booleanPreference(StringResolver.resolve(""))

    override var userName: String by prefs.stringPreference(StringResolver.resolve(""), encrypted = true)

    override var token: String by prefs.stringPreference(StringResolver.resolve(""), encrypted = true)

    private var storedInt: Int by prefs.intPreference(StringResolver.resolve(""), 0)

    override var playTime: Long by prefs.longPreference(StringResolver.resolve(""))

    override var restTime: Long by prefs.longPreference(StringResolver.resolve(""))

    private var storedExtraLong: Long by prefs.longPreference(StringResolver.resolve(""))

    override var lastPlayTime: Long by prefs.longPreference(StringResolver.resolve(""))

    override var isAdult: Boolean by prefs.booleanPreference(StringResolver.resolve(""))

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
