/*
 * Checks the upload gate of UploadInBack. StatRecorder is started with a sender that puts each
 * batch into a queue, a record is added, and checkAndUpload is called with and without a token and
 * the force flag; whether a batch turns up in the queue shows which calls went through.
 */
package com.daltedex.eden;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.daltedex.dialer.base.stat.StatRecorder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The periodic background upload of the usage records. */
@RunWith(RobolectricTestRunner.class)
public class UploadInBackTest {

    @Test
    public void anUploadNeedsATokenAndComesAtMostOnceInTenMinutesUnlessForced() throws Exception {
        BlockingQueue<JSONObject> sent = new LinkedBlockingQueue<>();
        StatRecorder.initialize("usage_upload_test", batch -> sent.offer(batch), false);
        UploadInBack upload = UploadInBack.getInstance();

        StatRecorder.record("path_upload_test", "k", "1");
        // An empty token sends nothing. The 300 ms poll only limits how long the test waits before
        // it accepts that no batch came.
        upload.checkAndUpload("", false);
        assertNull(sent.poll(300, TimeUnit.MILLISECONDS));
        upload.checkAndUpload("token", false);
        assertNotNull(sent.poll(5, TimeUnit.SECONDS));

        StatRecorder.record("path_upload_test", "k", "2");
        // This comes right after a successful upload, so the ten-minute gate refuses it even
        // though a new record is waiting. The forced call that follows passes the gate.
        upload.checkAndUpload("token", false);
        assertNull(sent.poll(300, TimeUnit.MILLISECONDS));
        upload.checkAndUpload("token", true);
        assertNotNull(sent.poll(5, TimeUnit.SECONDS));
    }
}
