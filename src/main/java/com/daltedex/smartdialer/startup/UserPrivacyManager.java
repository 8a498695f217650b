package com.daltedex.smartdialer.startup;

import android.content.Context;

import com.daltedex.business.utils.PrivacyPolicySetting;
import com.daltedex.dialer.base.baseutil.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds back the work that may only run once the user has accepted the privacy policy: a
 * registered event fires at once when the policy is already accepted, else when the user accepts.
 */
public class UserPrivacyManager {

    /** Work that waits for the user's consent. */
    public interface IUserPrivacyEvent {
        void onPrivacyAccepted();
    }

    private static final UserPrivacyManager INSTANCE = new UserPrivacyManager();
    private final List<IUserPrivacyEvent> mPending = new ArrayList<>();

    public static UserPrivacyManager getInstance() {
        return INSTANCE;
    }

    public void registerUserPrivacyEvent(IUserPrivacyEvent event) {
        Context context = BaseUtil.getAdapter().getAppContext();
        if (PrivacyPolicySetting.INSTANCE.isPrivacyPolicyAccepted(context)) {
            event.onPrivacyAccepted();
            return;
        }
        synchronized (mPending) {
            mPending.add(event);
        }
    }

    /** The user accepted: stored, then every waiting event fires. */
    public void onUserAccepted(Context context) {
        PrivacyPolicySetting.INSTANCE.setPrivacyPolicyState(context, true);
        List<IUserPrivacyEvent> events;
        synchronized (mPending) {
            events = new ArrayList<>(mPending);
            mPending.clear();
        }
        for (IUserPrivacyEvent event : events) {
            event.onPrivacyAccepted();
        }
    }
}
