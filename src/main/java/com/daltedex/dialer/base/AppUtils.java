package com.daltedex.dialer.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * App-wide helpers.
 */
public class AppUtils {

    /**
     * InputMethodManager keeps the last focused views in its fields, so a destroyed activity stays
     * reachable from it. Clears each such field that still points into the given context.
     */
    public static void fixInputMethodManagerLeak(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] fields = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : fields) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && ((View) value).getContext() == context) {
                    field.set(imm, null);
                }
            } catch (Throwable e) {
                // the field is not there on this platform version
            }
        }
    }
}
