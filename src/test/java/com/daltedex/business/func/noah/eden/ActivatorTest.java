/*
 * Runs the app's device activation against local servers for the app API and for Ezalter, whose
 * URLs are passed in through system properties. Starting without a token, the test waits until the
 * account holds the token the server issued for the device identifier. It then checks that bbase,
 * the ad plan and ad duration requests and the Ezalter client all use that token, and that every
 * request carried the host's interceptor mark. A second activation with the token cleared must get
 * the same token.
 */
package com.daltedex.business.func.noah.eden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.daltedex.business.bbase;
import com.daltedex.business.utils.Utils;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.ezalter.EzalterClient;
import com.daltedex.ezalter.standin.EzalterServer;
import com.daltedex.smartdialer.AppTestEnv;
import com.daltedex.smartdialer.model.StartupVerifier;
import com.daltedex.smartdialer.retrofit.standin.AppServer;
import com.daltedex.smartdialer.v6.MainScreenEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Device activation as the app starts it, against the app server's and the Ezalter server's stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ActivatorTest {

    private AppServer server;
    private EzalterServer ezalter;

    /**
     * Undoes the global state the test sets: the hub application, both servers and both
     * properties, so later tests reach no stopped server.
     */
    @After
    public void tearDown() {
        AppTestEnv.forgetHubApplication();
        server.stop();
        ezalter.stop();
        System.clearProperty("base.server");
        System.clearProperty("ezalter.server");
    }

    /**
     * True when any recorded request line begins with the given method and path prefix.
     */
    private boolean asked(String request) {
        return server.requests().stream().anyMatch(r -> r.startsWith(request));
    }

    @Test
    public void withoutATokenTheServerIssuesOneThatReachesTheAccountTheAdsAndTheExperiments() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new AppServer();
        ezalter = new EzalterServer();
        System.setProperty("base.server", server.url());
        System.setProperty("ezalter.server", ezalter.url());
        // Dropping the cached client makes it build again and read the ezalter.server property
        // just set.
        ReflectionHelpers.setStaticField(EzalterClient.class, "sInstance", null);   // set up afresh, at this server
        AppTestEnv.consent();
        StartupVerifier.init(app);   // the main screen's start: no token yet
        MainScreenEnv.waitFor(() -> !AccountUtil.getAuthToken().isEmpty());

        String identifier = Utils.getIdentifier(app);
        String token = server.tokenFor(identifier);
        assertEquals(token, AccountUtil.getAuthToken());
        assertEquals(token, bbase.getToken());
        MainScreenEnv.waitFor(() -> asked("GET /a/yellowpage_v3/ad_plan?_token=" + token)
                && asked("GET /a/yellowpage_v3/ad_duration?_token=" + token)
                && token.equals(ezalter.tokens().get(identifier)));
        // each request went through the host's own interceptor
        assertTrue(server.requests().stream().allMatch(r -> r.endsWith("(com.tool.matrix_magicring)")));

        // a second start with the same app data: its identifier gets the same token
        bbase.setToken("");
        Activator.getInstance(app).activate();
        MainScreenEnv.waitFor(() -> !bbase.getToken().isEmpty());
        assertEquals(token, bbase.getToken());
        // Two activate posts for this identifier: one from the start, one from the explicit
        // activate().
        assertEquals(2, server.requests().stream().filter(r -> r.startsWith("POST /activate?identifier=" + identifier)).count());
    }
}
