package com.eldedor.android.mediation.api;

/**
 * A platform's hint shown when an app ad's download is installed.
 */
public interface IInstallToastHelper {
}
