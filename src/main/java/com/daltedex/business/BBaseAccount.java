/*
 * A holder the app builds once: the package name plus two part settings, each in its own nested
 * class, all passed through constructors, kept in final fields and read back by getters.
 */
package com.daltedex.business;

import java.util.ArrayList;

/**
 * The app's account with the business SDK: its name there and the settings of the SDK's parts.
 * Registered in bbase.Ext by the app.
 */
public class BBaseAccount {

    public static class Ezalter {
        /**
         * The list is kept as passed, not copied, so later changes by the caller show through
         * getAutoTriggerDivs.
         */
        private final ArrayList<String> mAutoTriggerDivs;

        public Ezalter(ArrayList<String> autoTriggerDivs) {
            mAutoTriggerDivs = autoTriggerDivs;
        }

        public ArrayList<String> getAutoTriggerDivs() {
            return mAutoTriggerDivs;
        }
    }

    public static class Lamech {
        private final boolean mLamechPullSwitch;

        public Lamech(boolean lamechPullSwitch) {
            mLamechPullSwitch = lamechPullSwitch;
        }

        public boolean isLamechPullSwitch() {
            return mLamechPullSwitch;
        }
    }

    private final String mPkg;
    private final Ezalter mEzalter;
    private final Lamech mLamech;

    public BBaseAccount(String pkg, Ezalter ezalter, Lamech lamech) {
        mPkg = pkg;
        mEzalter = ezalter;
        mLamech = lamech;
    }

    public String getPkg() {
        return mPkg;
    }

    public Ezalter getEzalter() {
        return mEzalter;
    }

    public Lamech getLamech() {
        return mLamech;
    }
}
