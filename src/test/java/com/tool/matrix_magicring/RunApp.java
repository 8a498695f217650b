package com.tool.matrix_magicring;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app under Robolectric outside Surefire: {@code mvn -q test-compile exec:exec@run-app}.
 * It runs {@link AppLauncher}, which starts the launcher Activity of the manifest (or -Dapp.activity),
 * prints the view tree and saves a PNG.
 */
public class RunApp {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("app.screenshot", args[0]);
        Result r = new JUnitCore().run(AppLauncher.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getMessage());
            System.err.println(f.getTrace());
        }
        System.out.println(r.wasSuccessful() ? "APP STARTED OK" : "APP FAILED");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
