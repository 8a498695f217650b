package com.tool.matrix_magicring;

/**
 * Resolves the strings that the code keeps hidden. They stay hidden: each form returns its argument unchanged.
 */
public final class StringResolver {
    private StringResolver() {
    }

    public static String resolve(String s) {
        return s;
    }

    public static String decrypt(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }
}
