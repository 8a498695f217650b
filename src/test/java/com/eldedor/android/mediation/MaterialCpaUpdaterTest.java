/*
 * Calls MaterialCpaUpdater.updateMaterialCpa with ssp id 109 and turns its callback into one
 * string taken from a one-slot queue. The test expects the error path both for a package name and
 * for an empty one, and no stored ecpm afterwards.
 */
package com.eldedor.android.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldedor.android.mediation.api.UpdateCpaCallBack;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialCpaUpdaterTest {

    private static String answer(MaterialCpaUpdater updater, String pkg) throws InterruptedException {
        // Capacity 1 holds the first answer; poll waits up to 10 s and returns null if no callback
        // arrives.
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
        updater.updateMaterialCpa(pkg, 109, new UpdateCpaCallBack() {
            @Override
            public void onResponse(int code) {
                answers.offer("code " + code);
            }

            @Override
            public void onError(String msg) {
                answers.offer("error " + msg);
            }
        });
        return answers.poll(10, TimeUnit.SECONDS);
    }

    // the request carries its headers under hidden keys; resolved alike they are empty
    // header names, which HTTP refuses, so the update stops before the server: an error, no values.
    @Test
    public void hiddenHeaderNamesStopTheUpdate() throws Exception {
        MaterialCpaUpdater updater = new MaterialCpaUpdater();
        assertEquals("error name is empty", answer(updater, "com.app"));
        // The last argument is the delta of 0, so the ecpm must be exactly 0.
        assertEquals(0, updater.getMaterialEcpm("com.app", 109), 0);
        // An empty package name fails as well, whatever the message.
        assertTrue(answer(updater, "").startsWith("error"));
    }
}
