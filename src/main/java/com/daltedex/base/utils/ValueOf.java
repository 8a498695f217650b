/*
 * Turns any object into its string form; null gives "null".
 */
package com.daltedex.base.utils;

public class ValueOf {

    public static String toString(Object value) {
        return String.valueOf(value);
    }
}
