/*
 * Holds process-wide anti-addiction state. init stores the context and config, opens the persisted
 * session, zeroes play time if the last recorded play was not today, starts PlayDurationMonitor
 * and turns counting on. It then posts AddictionSyncTask on the main thread after 10000 ms, only
 * for a non-adult user with a stored name and ID card.
 */
package com.valvatec.game.antiaddiction

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils

object AntiAddictionManager {
    lateinit var appContext: Context
    lateinit var config: ServerConfig
    private var initialized = false
    private var ready = false
    private val handlerLazy = lazy { Handler(Looper.getMainLooper()) }
    private var counting = false
    lateinit var userInfo: UserSession

    @JvmStatic
    fun isReady() = ready

    @JvmStatic
    fun isCounting() = counting

    private fun scheduleDelayedCheck() {
        if (!userInfo.isAdult && userInfo.userName.isNotEmpty() && userInfo.idCard.isNotEmpty()) {
            handler.postDelayed(AddictionSyncTask.INSTANCE, 10000)
        }
    }

    private val handler: Handler
        get() = handlerLazy.value

    @JvmStatic
    fun init(context: Context, info: ServerConfig) {
        // Later calls return at once, so the monitor is started only once.
        if (initialized) return
        appContext = context
        config = info
        userInfo = SharedPrefsUserInfo(appContext)

        if (!DateUtils.isToday(userInfo.lastPlayTime)) {
            userInfo.playTime = 0
            userInfo.lastPlayTime = System.currentTimeMillis()
        }
        PlayDurationMonitor.start()
        initialized = true
        counting = true

        scheduleDelayedCheck()
    }
}
