package com.callavex.daemon.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.PeriodicSync;
import android.os.Build;
import android.os.Bundle;

import com.tool.matrix_magicring.StringResolver;

import daltedex.bbase.daemon.R;

import java.util.List;

public class AccountHelper {
    /**
     * 创建账户.
     *
     * @param context context.
     */
    public static void createAccount(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        if (null == accountManager) {
            return;
        }

        Account acc = new Account(getAccountName(context), getAccountType(context));
        String authority = getAuthority(context);
        try {
            if (accountManager.getAccountsByType(getAccountType(context)).length <= 0) {
                accountManager.addAccountExplicitly(acc, null, Bundle.EMPTY);
                //开启权限 自动同步
                ContentResolver.setIsSyncable(acc, authority, 1);
                ContentResolver.setSyncAutomatically(acc, authority, true);
                ContentResolver.setMasterSyncAutomatically(true);
            }

            ContentResolver.removePeriodicSync(acc,authority,Bundle.EMPTY);
            long period = 3600L;
            /*N: Android 7.0 and above use 15 minutes.*/
            if (Build.VERSION.SDK_INT >= 24) {
                period = 900L;
            }
            ContentResolver.addPeriodicSync(acc, authority, Bundle.EMPTY, period);
            requestSync(context,acc,false);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取系统账户名称.
     *
     * @param context 上下文
     * @return 系统账户名称
     */
    public static String getAccountName(Context context) {
        return context.getString(R.string.app_name);
    }

    /**
     * 获取系统账户类型.
     *
     * @param context 上下文
     * @return 系统账户类型
     */
    public static String getAccountType(Context context) {
        return context.getString(R.string.daemon_account_type);
    }

    /**
     * 获取系统账户通信authority.
     *
     * @param context 上下文
     * @return 系统账户通信authority
     */
    public static String getAuthority(Context context) {
        return context.getString(R.string.daemon_authority);
    }

    /**
     * Reset daemon periodic sync.
     *
     * @param context context.
     */
    public static void resetPeriodicSync(Context context) {
        Account account = new Account(getAccountName(context), getAccountType(context));
        String authority = getAuthority(context);
        List<PeriodicSync> periodicSyncs;
        do {
            // Remove any history periodic sync.
            ContentResolver.removePeriodicSync(account, authority, Bundle.EMPTY);
            periodicSyncs = ContentResolver.getPeriodicSyncs(account, authority);
        } while (null != periodicSyncs && !periodicSyncs.isEmpty());
        // Add new one.
        long period = 3600L;
        /*N: Android 7.0 and above use 15 minutes.*/
        if (Build.VERSION.SDK_INT >= 24) {
            period = 900L;
        }
        ContentResolver.addPeriodicSync(account, authority, Bundle.EMPTY, period);
        requestSync(context, account, false);
    }

    /**
     * Request sync.
     *
     * @param context       context.
     * @param account       account.
     * @param isExpeditable is request exp
     */
    public static void requestSync(Context context, Account account, boolean isExpeditable) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean(StringResolver.resolve(""), true);
            bundle.putBoolean(StringResolver.resolve(""), true);
            if (isExpeditable) {
                bundle.putBoolean(StringResolver.resolve(""), false);
            }
            ContentResolver.requestSync(account, getAuthority(context), bundle);
        } catch (Exception e) {
            // Do nothing.
        }
    }

    /**
     * Intentionally empty.
     *
     * @param context context.
     */
    public static void noop(Context context) {
    }
}
