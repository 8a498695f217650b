/*
 * Screen for message reminder settings that loads each switch's checked state from preferences and
 * passes clicks on the back button and the switches to one shared GeneralClickListener, which
 * writes changes back. On OPPO devices at API 26 or 27 the ll_container section is hidden. The
 * sign reminder switch is refreshed from its stored flag on every resume.
 */
package com.daltedex.smartdialer.settingspage;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.R;
import com.daltedex.smartdialer.TPBaseActivity;
import com.daltedex.smartdialer.assist.slideframework.FuncBarSecondaryView;
import com.daltedex.smartdialer.widget.TSwitch;

public class SettingsMessageReminder  extends TPBaseActivity {
    private static final String TAG = "SettingsMessageReminder";

    /**
     * Preference key shared with GeneralClickListener, which writes it as the inverse of the
     * message switch.
     */
    static final String BANNED_ALL = "banned_all";

    private FuncBarSecondaryView mFuncBarSecondaryView;

    /**
     * Built in the field initializer with this activity, so the listener can finish it and use it
     * as a context.
     */
    private View.OnClickListener mGeneralClickListener = new GeneralClickListener(this);

    private TSwitch mSwitchMessage;

    private View mLlSignRemind;

    private TSwitch mSignRemindNoti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.tool.matrix_magicring.R.layout.scr_message_reminder_page);
        init();
    }

    private void init() {
        mFuncBarSecondaryView = findViewById(R.id.funcbar_secondary);
        mFuncBarSecondaryView.findViewById(R.id.funcbar_back).setOnClickListener(mGeneralClickListener);

        mSwitchMessage = findViewById(com.tool.matrix_magicring.R.id.message_reminder_switch);
        mLlSignRemind = findViewById(com.tool.matrix_magicring.R.id.ll_sign_remind);

        TSwitch switchPersonalizedNotification = findViewById(com.tool.matrix_magicring.R.id.personalized_notification_switch);
        TSwitch switchPersonalizedPersistentNoti = findViewById(com.tool.matrix_magicring.R.id.personalized_persistent_noti);
        mSignRemindNoti = findViewById(com.tool.matrix_magicring.R.id.sign_remind_noti);
        switchPersonalizedPersistentNoti.setOnClickListener(mGeneralClickListener);
        // The persistent and personalized switches default to checked when their keys have never
        // been saved.
        switchPersonalizedPersistentNoti.setChecked(PrefUtil.getKeyBoolean("personalized_persistent_noti", true));

        switchPersonalizedNotification.setChecked(PrefUtil.getKeyBoolean("personalized_recommendations", true));
        mSwitchMessage.setOnClickListener(mGeneralClickListener);
        // On unless all messages were banned with this switch.
        mSwitchMessage.setChecked(!PrefUtil.getKeyBoolean(BANNED_ALL, false));
        // The sign reminder switch mirrors coin_hasRecord and defaults to unchecked.
        mSignRemindNoti.setChecked(PrefUtil.getKeyBoolean("coin_hasRecord", false));
        switchPersonalizedNotification.setOnClickListener(mGeneralClickListener);
        mSignRemindNoti.setOnClickListener(mGeneralClickListener);
        if ("OPPO".equals(Build.MANUFACTURER) && (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1)) {
            findViewById(com.tool.matrix_magicring.R.id.ll_container).setVisibility(View.GONE);
        }
        mLlSignRemind.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because the field is set only in init; re-reading here keeps the switch matching
        // the stored flag whenever the screen comes back.
        if(mSignRemindNoti!=null){
            mSignRemindNoti.setChecked(PrefUtil.getKeyBoolean("coin_hasRecord", false));
        }
    }
}
