/*
 * Gives install-wide helpers: a persistent random identifier, the app's version code and MD5 hex
 * hashing.
 */
package com.daltedex.business.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.daltedex.dialer.base.pref.PrefEssentialUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class Utils {

    private static final String KEY_IDENTIFIER = "business_identifier";

    /**
     * This install's identifier: a random id made on first use and kept from then on.
     */
    public static synchronized String getIdentifier(Context context) {
        // The method is synchronized so two first calls cannot each make and store a different id;
        // a stored empty string counts as absent.
        String id = PrefEssentialUtil.getKeyString(KEY_IDENTIFIER, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            PrefEssentialUtil.setKey(KEY_IDENTIFIER, id);
        }
        return id;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the version code is reported as 0.
            return 0;
        }
    }

    /**
     * The lower-case hex MD5 of the string's UTF-8 bytes.
     */
    public static String getStringMD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x zero-pads each byte, and a negative byte such as -1 prints as ff, because
                // %x formats a Byte as unsigned.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected.
            throw new IllegalStateException(e);
        }
    }
}
