/*
 * Screen where the user edits the flash settings. onCreate loads every value from
 * FlashConfigManager into nullable fields, then binds them to seek bars, switches and time labels.
 * Seek bar moves and time picks update only the fields and labels, while the switches keep their
 * own checked state. Nothing is persisted until the save icon is tapped, which passes the fields
 * and current switch states to saveAllConfig. The back icon leaves the stored preferences as they
 * were.
 */
package com.daltedex.module_callershow.showdetail.flash

import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.daltedex.dialer.base.activity.BaseAppCompatActivity
import com.daltedex.dialer.base.ui.StatusBarUtil
import com.daltedex.dialer.base.ui.ToastUtil
import com.daltedex.module_callershow.R
import com.daltedex.smartdialer.widget.TSwitch
import com.tool.matrix_magicring.StringResolver.resolve

class FlashSettingActivity : BaseAppCompatActivity(), View.OnClickListener {
    /**
     * These fields stay null until initExtraData fills them. The boolean ones only seed the
     * switches, whose checked state is read again at save time.
     */
    private var sleepTimeStatus: Boolean? = null
    private var batteryStatus: Boolean? = null
    private var duration: Int? = null
    private var sleepStartTime: Int? = null
    private var sleepEndTime: Int? = null
    private var batteryPercent: Int? = null
    private var WXStatus: Boolean? = null
    private var QQStatus: Boolean? = null
    private var MMSStatus: Boolean? = null
    private var CallerStatus: Boolean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.changeStatusBarV2(this, true)
        setContentView(R.layout.cs_activity_flash_setting)
        // Must run before initView, which dereferences these fields with !! and would throw if
        // they were still null.
        initExtraData()
        initView()
    }

    private fun initExtraData() {
        duration = FlashConfigManager.duration
        sleepStartTime = FlashConfigManager.sleepTimeStart
        sleepEndTime = FlashConfigManager.sleepTimeEnd
        batteryPercent = FlashConfigManager.battery
        sleepTimeStatus = FlashConfigManager.sleepTimeStatus
        batteryStatus = FlashConfigManager.batteryStatus
        WXStatus = FlashConfigManager.WXStatus
        QQStatus = FlashConfigManager.QQStatus
        MMSStatus = FlashConfigManager.MMSStatus
        CallerStatus = FlashConfigManager.callerStatus
    }

    private fun initView() {
        // The listener is attached before the initial progress is assigned, so a progress change
        // caused by that assignment also refreshes the duration label.
        findViewById<SeekBar>(R.id.sb_duration).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // The bar works in tenths: progress 37 gives a duration of 3. Progress 0 to 9
                    // gives 0, which is raised to 1, so the duration held here is never below one.
                    duration = progress / 10
                    if (duration!! == 0) {
                        duration = 1
                    }
                    findViewById<TextView>(R.id.tv_duration).text = "$duration"
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    com.bytedance.applog.b.a_2.a(seekBar)
                }
            })
        // Scaled by 10 to match the division in the listener, so a stored 5 sets progress 50,
        // which reads back as 5.
        findViewById<SeekBar>(R.id.sb_duration).progress = duration!! * 10
        findViewById<SeekBar>(R.id.sb_battery).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    findViewById<TextView>(R.id.tv_battery).text = "$progress"
                    // The progress value is used directly as the battery percentage, with no
                    // scaling.
                    batteryPercent = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    com.bytedance.applog.b.a_2.a(seekBar)
                }
            })
        findViewById<SeekBar>(R.id.sb_battery).progress = batteryPercent!!
        findViewById<TSwitch>(R.id.switch_time).isChecked = sleepTimeStatus!!
        findViewById<TSwitch>(R.id.switch_battery).isChecked = batteryStatus!!
        findViewById<TSwitch>(R.id.switch_weichat).isChecked = WXStatus!!
        findViewById<TSwitch>(R.id.switch_qq).isChecked = QQStatus!!
        findViewById<TSwitch>(R.id.switch_message).isChecked = MMSStatus!!
        findViewById<TSwitch>(R.id.switch_callershow).isChecked =
            CallerStatus!!
        findViewById<TextView>(R.id.tv_time_start).text =
            FlashConfigManager.timeToString(sleepStartTime!!)
        findViewById<TextView>(R.id.tv_time_end).text = FlashConfigManager.timeToString(
            sleepEndTime!!
        )
        findViewById<TextView>(R.id.tv_time_start).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_time_end).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_save).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        com.bytedance.applog.b.a_2.a(v)
        // Each clicked view is matched by identity against a fresh lookup of the same id, so
        // exactly one branch handles it.
        if (v == findViewById<TextView>(R.id.tv_time_start)) {
            // Opens a 24-hour picker at the current start time by splitting HHMM back into hour
            // and minute, so 2300 opens at 23:00. The chosen time is rebuilt as hour * 100 +
            // minute.
            TimePickerDialog(
                this,
                TimePickerDialog.OnTimeSetListener { view, hour, minute ->
                    sleepStartTime = hour * 100 + minute
                    findViewById<TextView>(R.id.tv_time_start).text = FlashConfigManager.timeToString(
                        sleepStartTime!!
                    )
                },
                sleepStartTime!! / 100,
                sleepStartTime!! % 100,
                true
            ).show()
        } else if (v == findViewById<TextView>(R.id.tv_time_end)) {
            // Works the same way as the start picker, but for the end time. An end earlier than
            // the start is accepted, and FlashConfigManager treats it as a window crossing
            // midnight.
            TimePickerDialog(
                this,
                TimePickerDialog.OnTimeSetListener { view, hour, minute ->
                    sleepEndTime = hour * 100 + minute
                    findViewById<TextView>(R.id.tv_time_end).text = FlashConfigManager.timeToString(
                        sleepEndTime!!
                    )
                },
                sleepEndTime!! / 100,
                sleepEndTime!! % 100,
                true
            ).show()
        } else if (v == findViewById<ImageView>(R.id.iv_back)) {
            onBackPressed()
        } else if (v == findViewById<ImageView>(R.id.iv_save)) {
            // Duration, times and battery come from the fields. The five boolean settings are read
            // from the switches at the moment of saving.
            FlashConfigManager.saveAllConfig(
                duration!!,
                findViewById<TSwitch>(R.id.switch_time).isChecked,
                sleepStartTime!!,
                sleepEndTime!!,
                findViewById<TSwitch>(R.id.switch_battery).isChecked,
                batteryPercent!!,
                findViewById<TSwitch>(R.id.switch_weichat).isChecked,
                findViewById<TSwitch>(R.id.switch_qq).isChecked,
                findViewById<TSwitch>(R.id.switch_message).isChecked,
                findViewById<TSwitch>(R.id.switch_callershow).isChecked
            )
            // The toast appears only after all the save calls have returned.
            ToastUtil.showMessage(this, resolve(""))
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    FlashSettingActivity::class.java
                )
            )
        }
    }
}
