package com.daltedex.dialer.base.account;

/**
 * Told by {@link AccountUtil} each time the auth token changes.
 */
public class IAccountListener {

    public void onTokenUpdate(String token) {
    }
}
