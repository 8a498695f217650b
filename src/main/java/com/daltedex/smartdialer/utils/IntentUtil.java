package com.daltedex.smartdialer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.daltedex.smartdialer.model.ModelManager;
import com.daltedex.smartdialer.v6.TPDTabActivity;

/**
 * Intents to the main screen (v6.TPDTabActivity). They bring an existing main screen to the front
 * (onNewIntent) instead of stacking a second one, and carry FLAG_ACTIVITY_NEW_TASK so that they can
 * be started from the application context.
 */
public class IntentUtil {

    // tab indexes of TPDTabActivity
    private static final int TAB_CALLER_SHOW = 0;
    private static final int TAB_PROFIT = 1;

    private static Intent mainPage(Context context) {
        Intent intent = new Intent(context != null ? context : ModelManager.getContext(), TPDTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static Intent getStartupIntentClearTop(Activity activity) {
        return mainPage(activity);
    }

    /**
     * The main screen with the extras of the given intent handed on (null gives none).
     */
    public static Intent getStartupIntentClearTop(Context context, Intent source) {
        Intent intent = mainPage(context);
        if (source != null && source.getExtras() != null) {
            intent.putExtras(source.getExtras());
        }
        return intent;
    }

    /**
     * newTask false leaves FLAG_ACTIVITY_NEW_TASK off, for a start from an activity's own task.
     */
    public static Intent getStartupIntentClearTop(Context context, boolean newTask) {
        Intent intent = mainPage(context);
        if (!newTask) {
            intent.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * The caller-show tab of the main screen with its child tab childTab selected.
     */
    public static Intent getMainPageIntentFromQuickEntry(int childTab) {
        Intent intent = mainPage(null);
        intent.putExtra(TPDTabActivity.EXTRA_MAIN_PAGE_FROM_QUICK_ENTRY, true);
        intent.putExtra(TPDTabActivity.EXTRA_MAIN_PAGE_CHILD_TAB_INDEX, childTab);
        return intent;
    }

    /**
     * The caller-show tab of the main screen showing the category catId (-1: the default list).
     */
    public static Intent getCallershowPageCatIntent(int catId) {
        Intent intent = mainPage(null);
        intent.putExtra(TPDTabActivity.EXTRA_SLIDE, TAB_CALLER_SHOW);
        intent.putExtra(TPDTabActivity.EXTRA_CALLERSHOW_CAT_ID, catId);
        return intent;
    }

    /**
     * The coin (profit) tab of the main screen. The source argument names the caller's entry
     * point; the main screen reads none, so it is not put in the intent.
     */
    public static Intent getCoinPageIntent(int source) {
        Intent intent = mainPage(null);
        intent.putExtra(TPDTabActivity.EXTRA_SLIDE, TAB_PROFIT);
        return intent;
    }
}
