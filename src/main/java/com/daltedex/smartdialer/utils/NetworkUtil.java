/*
 * Answers two network questions: whether an active connection exists, and which HTTP proxy the JVM
 * properties name, as a list that is empty when none is set.
 */
package com.daltedex.smartdialer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daltedex.business.bbase;

import java.util.ArrayList;

public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) bbase.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * The proxy the device is set to use ("host:port", from the http.proxyHost/http.proxyPort
     * system properties), or none.
     */
    public static ArrayList<String> getWS2ProxyAddress() {
        ArrayList<String> addresses = new ArrayList<>();
        String host = System.getProperty("http.proxyHost");
        if (host != null && !host.isEmpty()) {
            // A host with no port property gets port 80, e.g. host h gives "h:80"; the list never
            // holds more than one entry.
            addresses.add(host + ":" + System.getProperty("http.proxyPort", "80"));
        }
        return addresses;
    }
}
