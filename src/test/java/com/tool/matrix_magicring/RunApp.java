package com.tool.matrix_magicring;

import com.daltedex.ezalter.standin.EzalterServer;
import com.daltedex.smartdialer.retrofit.standin.AppServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app under Robolectric outside Surefire: {@code mvn -q test-compile exec:exec@run-app}.
 * It runs {@link AppLauncher}, which starts the launcher Activity of the manifest (or -Dapp.activity),
 * prints the view tree and saves a PNG. Before the Application is created it starts the stand-ins of
 * the app server and of the Ezalter server on 127.0.0.1 and points base.server and ezalter.server at them.
 */
public class RunApp {
    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("app.screenshot", args[0]);
        AppServer appServer = new AppServer();
        EzalterServer ezalterServer = new EzalterServer();
        System.setProperty("base.server", appServer.url());
        System.setProperty("ezalter.server", ezalterServer.url());
        System.out.println("Stand-ins: app server " + appServer.url() + ", Ezalter server " + ezalterServer.url());
        Result r = new JUnitCore().run(AppLauncher.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getMessage());
            System.err.println(f.getTrace());
        }
        System.out.println(r.wasSuccessful() ? "APP STARTED OK" : "APP FAILED");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
