/*
 * Runnable singleton that sends the current user's name and ID card number to the anti-addiction
 * server. AntiAddictionManager must hold user info before run is called.
 */
package com.valvatec.game.antiaddiction;

import com.valvatec.game.antiaddiction.server.AntiAddictionClient;

final class AddictionSyncTask implements Runnable {

    public static final AddictionSyncTask INSTANCE = new AddictionSyncTask();

    @Override
    public final void run() {
        AntiAddictionClient.INSTANCE.submitUserInfo(AntiAddictionManager.INSTANCE.getUserInfo().getUserName(), AntiAddictionManager.INSTANCE.getUserInfo().getIdCard());
    }
}
