/*
 * Turns phone-state broadcasts into call events. These include the standard, dual-SIM and
 * second-SIM variants, the app's own phone-state and incoming-call actions, and the outgoing-call
 * action. onReceive first wakes app services, then extracts the number and state for each action
 * and passes them to handleCallState. handleCallState keeps a static bit-flag state so that
 * separate receiver instances share call progress. On ringing, the number goes to the
 * incoming-call and lock-screen managers. On off-hook and idle, incoming call handling is ended
 * and hang-up stats are recorded.
 */
package com.daltedex.smartdialer.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_callershow.incomingcall.IncomingCallManager;
import com.daltedex.module_callershow.incomingcall.floatwindow.CallerShowThemeManager;
import com.daltedex.smartdialer.AndroidOAdapter;
import com.daltedex.smartdialer.RouseManager;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.TService;
import com.daltedex.smartdialer.feeds.lockscreen.LockScreenIncomingCallManager;
import com.daltedex.smartdialer.model.ModelManager;
import com.daltedex.smartdialer.utils.NetworkUtil;

public class CallStateReceiver extends BroadcastReceiver {

    public static final String ACTION_DUAL_PHONESTATE = "android.intent.action.DUAL_PHONE_STATE";
    public static final String ACTION_INCOMING_CALL = "com.daltedex.smartdialer.action.INCOMING_CALL";

    public static final String ACTION_OUTGOING = "android.intent.action.NEW_OUTGOING_CALL";
    public static final String ACTION_OUTGOING_CALL = "com.daltedex.smartdialer.action.OUTGOING_CALL";
    public static final String ACTION_OUTGOING_NUM_KEY = "android.intent.extra.PHONE_NUMBER";
    public static final String ACTION_PHONESTATE = "android.intent.action.PHONE_STATE";
    public static final String ACTION_PHONESTATE_2 = "android.intent.action.PHONE_STATE_2";
    public static final String ACTION_PHONESTATE_EXTRA = "com.daltedex.smartdialer.action.PHONE_STATE";
    public static final String EXTRA_INCOMING_CALL_NUMBER = "incoming_call_number";
    public static final String EXTRA_OUTGOING_CALL_NUMBER = "outgoing_call_number";
    /**
     * The ON_ values are combinations of the STATE_ bits below. ON_INCOMING_CONNECTED 6 = ringing
     * 2 | offhook 4. ON_INCOMING_MISSED 10 = 2 | idle 8. ON_INCOMING_HUANGUP 14 = 2 | 4 | 8.
     * ON_OUTGOING_CALL 5 = outgoing 1 | 4. ON_OUTGOING_HUANGUP 13 = 1 | 4 | 8.
     */
    private static final short ON_INCOMING_CALL = 2;
    private static final short ON_INCOMING_CONNECTED = 6;
    private static final short ON_INCOMING_HUANGUP = 14;
    private static final short ON_INCOMING_MISSED = 10;
    private static final short ON_OUTGOING = 1;
    private static final short ON_OUTGOING_CALL = 5;
    private static final short ON_OUTGOING_CALL_1 = 4;
    private static final short ON_OUTGOING_HUANGUP = 13;
    private static final short ON_OUTGOING_HUANGUP_1 = 12;
    private static final short ON_OUTGOING_HUANGUP_2 = 9;
    /**
     * These are single bits of sCurrentState. An idle bit set means the last call has ended, and 0
     * means no call has been seen yet.
     */
    private static final short STATE_IDLE = 8;
    private static final short STATE_OFFHOOK = 4;
    private static final short STATE_OUTGOING = 1;
    private static final short STATE_RINGING = 2;
    /**
     * This starts true and is cleared at the end of onReceive's general branch. After that, the
     * app's incoming-call action is ignored both in onReceive and in handleCallState, and nothing
     * here sets it back.
     */
    public static boolean mNeedProcessOEMIncomingCall = true;
    private static long sCurrentIncomingDate;
    private static short sCurrentState;
    /**
     * When true, onReceive leaves the number null for the app's incoming-call action.
     */
    public static boolean sListenerOnWorking;
    private static long sMissedCallRingTime;
    private static String sNumber = "";
    /**
     * Set when ringing arrives while another call is still active, meaning a nonzero state without
     * the idle bit. Cleared on idle.
     */
    public static boolean sOnCall;
    private static int sPreState;
    /**
     * Set to the wall-clock time at off-hook. It is reset to 0 only on the non-delayed idle path.
     */
    private static long sStartTime;

    private void checkToShowAd(final Context context) {
        // && binds tighter than ||. The test passes when a start time is set and more than 1000 ms
        // have passed, or when the ringing bit is set. Only then is the network checked.
        if (sStartTime != 0 && System.currentTimeMillis() - sStartTime > 1
                * 1000 || (sCurrentState & STATE_RINGING) == STATE_RINGING) {
            if (!NetworkUtil.isNetworkAvailable() ) {
                return;
            }
            TLog.e("ots", "network ots");
        }
    }

    private boolean isWCDMA() {
        TelephonyManager tm = (TelephonyManager) TPApplication.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator returns the SIM's MCC+MNC string, which is compared with one fixed code.
        String operator = tm.getSimOperator();
        if ("46001".equals(operator)) {
            return true;
        } else {
            return false;
        }
    }

    public static final boolean isWifi(Context context) {
        boolean result = false;
        // If the Wi-Fi type is invalid or the lookup throws, the method reports false.
        if (android.net.ConnectivityManager.isNetworkTypeValid(ConnectivityManager.TYPE_WIFI)) {
            try {
                ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiInfo != null) {
                    result = wifiInfo.isConnected();
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * number may be null, because onReceive leaves it unset for some actions.
     */
    public void handleCallState(Context context, String number, String action, String state) {
        TLog.e("CallStateReceiver", "normal call: " +
                "action: " + action +
                ", state: " + state +",sCurrent=" + sCurrentState);
        TLog.i("NewOts", "received broadcast action =[%s], state = [%s]", action, state);
        if (ACTION_OUTGOING.equals(action)) {
            // An outgoing call discards any earlier bits and restarts the state at 1.
            sCurrentState = ON_OUTGOING;
            sNumber = number;
        } else if (ACTION_PHONESTATE.equals(action)

                || ACTION_PHONESTATE_2.equals(action)

                || ACTION_PHONESTATE_EXTRA.equals(action)
                || ACTION_DUAL_PHONESTATE.equals(action)
                || (ACTION_INCOMING_CALL.equals(action) && mNeedProcessOEMIncomingCall) ) {
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                // A second ringing broadcast for the same call is ignored except for forwarding a
                // non-empty number. This lets a later variant that carries the number supply it
                // without changing the state.
                if (sCurrentState == ON_INCOMING_CALL) {
                    if (!TextUtils.isEmpty(number)) {
                        IncomingCallManager.getInst().onIncomingCall(number);
                        LockScreenIncomingCallManager.getInst().onIncomingCall(number);
                    }
                    return;
                }
                // Example: in state 5, an outgoing call in progress, the idle bit is clear and the
                // state is nonzero, so sOnCall becomes true. In state 13, the call has ended and
                // it stays false.
                if ((sCurrentState & STATE_IDLE) != STATE_IDLE && sCurrentState != 0) {
                    sOnCall = true;
                }
                // With no number, display waits 2000 ms on the UI thread. It happens then only if
                // no other path has set sGotNumber and the state is still 2, meaning off-hook or
                // idle did not arrive in between. The flag is cleared afterwards either way.
                if (TextUtils.isEmpty(number)) {
                    UiThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            TLog.i("CallStateReceiver", "current state : " + sCurrentState);
                            if (!CallerShowThemeManager.sGotNumber && sCurrentState == ON_INCOMING_CALL) {
                                IncomingCallManager.getInst().onIncomingCall(number);
                                LockScreenIncomingCallManager.getInst().onIncomingCall(number);
                            }
                            CallerShowThemeManager.sGotNumber = false;
                        }
                    }, 2000);

                } else {
                    IncomingCallManager.getInst().onIncomingCall(number);
                    LockScreenIncomingCallManager.getInst().onIncomingCall(number);
                }
                // The state is set only after the managers are notified, so the delayed check
                // above sees 2 unless a later broadcast changed it.
                sCurrentState = ON_INCOMING_CALL;

                sNumber = number;

            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                TLog.e(CallStateReceiver.class, "offhook");
                // A repeated off-hook for a call already connected (6 or 5) is ignored.
                if (sCurrentState == ON_INCOMING_CONNECTED || ON_OUTGOING_CALL == sCurrentState) {
                    return;
                }
                // Traces: ringing 2 becomes 6 and outgoing 1 becomes 5. Outgoing-then-idle 9
                // becomes 13. Missed 10, or any state already holding the off-hook bit, restarts
                // at 4.
                if ((sCurrentState & STATE_OFFHOOK) != STATE_OFFHOOK && sCurrentState != ON_INCOMING_MISSED) {
                    sCurrentState = (short) (sCurrentState | STATE_OFFHOOK);
                } else {
                    sCurrentState = STATE_OFFHOOK;
                }

                // Answering ends the incoming-call display.
                IncomingCallManager.getInst().onEndIncomingCall();

                sStartTime = System.currentTimeMillis();
                if (!TextUtils.isEmpty(number)) {
                    sNumber = number;
                }

            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {

                // The idle bit is already set, so duplicate idle broadcasts for the same call are
                // ignored.
                if ((sCurrentState & STATE_IDLE) == STATE_IDLE) {
                    return;
                }

                // A ringing call that also went off-hook (6) counts as answered then ended.
                // Ringing alone (2) counts as ended while ringing.
                if ((sCurrentState & STATE_RINGING) == STATE_RINGING) {

                    if((sCurrentState & STATE_OFFHOOK) == STATE_OFFHOOK){
                        StatRecorder.record("path_matrix_caller_show", "key_end_incoming_call", "1");
                    } else {
                        StatRecorder.record("path_matrix_caller_show", "key_end_incoming_call_ring", "1");
                    }

                }


                IncomingCallManager.getInst().onEndIncomingCall();
                // The idle bit is added rather than replacing the state, so 6 becomes 14, 2
                // becomes 10 and 5 becomes 13. The call history stays readable for the duplicate
                // check and the next off-hook.
                sCurrentState |= STATE_IDLE;

                sOnCall = false;

                StatRecorder.record("path_matrix_callershow", "key_hangup", "1");

                // Off Wi-Fi with the matching operator, the check is delayed 4000 ms and
                // sStartTime is left set. Otherwise the check runs now and sStartTime is cleared.
                if (!isWifi(context) && isWCDMA()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkToShowAd(context);
                        }
                    }, 4000);
                } else {
                    checkToShowAd(context);
                    sStartTime = 0;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Every broadcast first wakes the skin, model environment, content observer and TService
        // before its extras are read. Any exception from this point on is logged and dropped.
        RouseManager.rouseSkin();

        try {
            ModelManager.setupEnvironment(context.getApplicationContext());
            ModelManager.getInst().registerContentObserver(context.getApplicationContext(), true);
            AndroidOAdapter.startService(ModelManager.getContext(), new Intent(ModelManager.getContext(), TService.class));

            final String action = intent.getAction();
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

            String number = null;

            // For the app's incoming-call action, the number is read only while OEM processing is
            // on and sListenerOnWorking is false. Otherwise it stays null.
            if (ACTION_INCOMING_CALL.equals(action)) {
                if (mNeedProcessOEMIncomingCall && !sListenerOnWorking) {
                    TLog.i("Frank", "mNeedProcessOEMIncomingCall");
                    // the OEM broadcast carries the number in its own extra
                    number = intent.getStringExtra(EXTRA_INCOMING_CALL_NUMBER);
                    if (number == null) {
                        number = "";
                    }
                }
            } else if (ACTION_PHONESTATE_EXTRA.equals(action)) {
                // The app's own phone-state action carries the number in the same extra as the
                // incoming-call action, and here it may stay null.
                number = intent.getStringExtra(EXTRA_INCOMING_CALL_NUMBER);
                state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            } else {
                // In this branch, the number is read for any ringing state and for non-ringing
                // ACTION_PHONESTATE. Other actions, the outgoing one included, pass null.
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                    intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    if (number == null) {
                        number = "";
                    }
                } else if (ACTION_PHONESTATE.equals(action)) {
                    number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    if (number == null) {
                        number = "";
                    }
                }
                mNeedProcessOEMIncomingCall = false;
            }

            handleCallState(context, number, action, state);
        } catch (Exception e) {
            TLog.i("Frank","onReceive exception e=[%s]",e.getMessage());
        }
    }
}
