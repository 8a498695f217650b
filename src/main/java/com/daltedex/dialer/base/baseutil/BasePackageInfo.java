/*
 * Holds the host app's package settings in a fluent builder. Each setter stores one value and
 * returns the same builder so calls chain, and the fields are package-private for the base library
 * to read. Fields never set keep Java defaults: null strings, a version code of 0 and false flags.
 */
package com.daltedex.dialer.base.baseutil;

/**
 * Package facts of the host app, handed to the base library through its builder.
 */
public class BasePackageInfo {

    /**
     * The builder is static, so it can be made without a BasePackageInfo instance.
     */
    public static class BasePackageInfoBuilder {
        String packageName;
        /**
         * Stored as given; nothing here checks it against the installed package.
         */
        int versionCode;
        String channelCode;
        String buildType;
        boolean logToFile;
        boolean isLogEnable;
        String appName;
        String weixinAppId;
        String appGroup;
        boolean useHawaii;
        String sdDirName;

        /**
         * Setters overwrite, so calling one twice keeps the last value.
         */
        public BasePackageInfoBuilder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public BasePackageInfoBuilder versionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public BasePackageInfoBuilder channelCode(String channelCode) {
            this.channelCode = channelCode;
            return this;
        }

        public BasePackageInfoBuilder buildType(String buildType) {
            this.buildType = buildType;
            return this;
        }

        public BasePackageInfoBuilder logToFile(boolean logToFile) {
            this.logToFile = logToFile;
            return this;
        }

        public BasePackageInfoBuilder isLogEnable(boolean isLogEnable) {
            this.isLogEnable = isLogEnable;
            return this;
        }

        public BasePackageInfoBuilder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public BasePackageInfoBuilder weixinAppId(String weixinAppId) {
            this.weixinAppId = weixinAppId;
            return this;
        }

        public BasePackageInfoBuilder appGroup(String appGroup) {
            this.appGroup = appGroup;
            return this;
        }

        public BasePackageInfoBuilder useHawaii(boolean useHawaii) {
            this.useHawaii = useHawaii;
            return this;
        }

        public BasePackageInfoBuilder sdDirName(String sdDirName) {
            this.sdDirName = sdDirName;
            return this;
        }
    }
}
