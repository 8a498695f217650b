/*
 * Accumulates foreground play time. start registers the object for process lifecycle events and
 * runs it on a new Timer every 5000 ms. ON_START and ON_STOP flip inForeground, and each tick in
 * the foreground while counting adds 5000 ms, or restarts at 5000 when the last play was not
 * today.
 */
package com.valvatec.game.antiaddiction

import android.text.format.DateUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.Timer
import java.util.TimerTask

object PlayDurationMonitor : TimerTask(), LifecycleObserver {

    fun start() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        Timer().schedule(this, 0, 5000)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppEnterBackground() {
        inForeground = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppEnterForeground() {
        inForeground = true
    }

    /**
     * Starts false, so no time is counted until the first ON_START arrives.
     */
    private var inForeground = false

    // Adds 5 seconds of play time per tick while the app is in the foreground
    override fun run() {
        if (inForeground && AntiAddictionManager.isCounting()) {
            val userInfo = AntiAddictionManager.userInfo

            if (DateUtils.isToday(userInfo.lastPlayTime)) {
                userInfo.playTime = userInfo.playTime + 5000
            } else {
                userInfo.playTime = 5000
            }

            userInfo.lastPlayTime = System.currentTimeMillis()
        }
    }
}
