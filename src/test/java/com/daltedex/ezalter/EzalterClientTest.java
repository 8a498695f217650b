/*
 * Drives EzalterClient against an EzalterServer object whose URL is passed in the ezalter.server
 * system property. The tests check diversion, parameter answers, token updates and the debug
 * override kept in PrefUtil. Each test clears the client's static sInstance by reflection, so
 * getInstance builds a new client; otherwise an earlier test's initialize would still hold. The
 * client answers on other threads, so results are awaited by polling a condition.
 */
package com.daltedex.ezalter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.ezalter.standin.EzalterServer;
import com.daltedex.smartdialer.utils.EzalterUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EzalterClientTest {

    private EzalterServer server;

    @Before
    public void setUp() throws Exception {
        // Without this reset, the rule that only the first initialize counts would carry over from
        // one test to the next.
        Field f = EzalterClient.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
        server = new EzalterServer();
        System.setProperty("ezalter.server", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("ezalter.server");
    }

    /**
     * Checks the condition up to 100 times with 50 ms sleeps, about five seconds in all, and stops
     * as soon as it holds. The final assert turns a timeout into a failure.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** As TPApplication.initEzalter: the app's trigger divs are diverted and their params answered. */
    @Test
    public void initializeDivertsAndAnswersParams() throws Exception {
        // There are two parameter sets, one per group: group 0 gets n=7 and group 1 gets n=9.
        server.addExperiment(EzalterUtil.DIV_KEEP_ALIVE, "exp_keep_alive",
                new JSONObject().put(EzalterUtil.PARAM_KEEP_ALIVE, "true").put("n", "7"),
                new JSONObject().put(EzalterUtil.PARAM_KEEP_ALIVE, "true").put("n", "9"));
        EzalterClient c = EzalterClient.getInstance();
        c.initialize(RuntimeEnvironment.getApplication(), "app", "dev-1", "ezalter.example",
                EzalterUtil.getTriggerDivs());
        await(EzalterUtil::isKeepAliveEnable);
        // The mark has the form experiment:group, so removing the prefix leaves the group. For
        // example, exp_keep_alive:1 gives 1, and n is then expected to be 9.
        String group = c.getExperimentMark().replace("exp_keep_alive:", "");
        assertEquals(group.equals("0") ? 7 : 9, EzalterUtil.getIntValue("n", 0));
        assertTrue(c.belongsToExperiment("exp_keep_alive"));
        assertEquals("dflt", c.getParamValue("absent", "dflt"));

        c.triggerTokenUpdate("tok", EzalterClient.ActivateRegion.CN, EzalterClient.ActivateType.NEW);
        await(() -> "tok".equals(server.tokens().get("dev-1")));
    }

    /**
     * The first initialize counts; a diversion triggered later joins its experiment (an unknown one
     * joins none); coming to the foreground refreshes the answers.
     */
    @Test
    public void laterDiversionsAndForegroundRefresh() throws Exception {
        server.addExperiment("div_b", "exp_b", new JSONObject().put("color", "red"));
        EzalterClient c = EzalterClient.getInstance();
        c.initialize(RuntimeEnvironment.getApplication(), "app", "dev-2", "ezalter.example", null);
        // This second initialize, with device "other", is ignored. The test shows this at the end:
        // the server never gets a token for "other".
        c.initialize(RuntimeEnvironment.getApplication(), "app", "other", "ezalter.example", null);
        ArrayList<String> divs = new ArrayList<>();
        divs.add("div_unknown");
        divs.add("div_b");
        c.triggerDiversion(divs);
        await(() -> c.belongsToExperiment("exp_b"));
        assertEquals("exp_b:0", c.getExperimentMark());
        assertEquals("red", EzalterUtil.getStringValue("color", ""));

        server.addExperiment("div_b", "exp_b", new JSONObject().put("color", "blue"));
        // Coming to the foreground makes the client ask the server again, so blue, which was added
        // after the first answer, replaces red.
        c.updateAppActiveType(true);
        await(() -> "blue".equals(EzalterUtil.getStringValue("color", "")));
        c.triggerTokenUpdate("t2", EzalterClient.ActivateRegion.CN, EzalterClient.ActivateType.UPGRADE);
        await(() -> server.tokens().containsKey("dev-2"));
        assertFalse(server.tokens().containsKey("other"));
    }

    /** The about screen's experiment switch overrides the server's values while it is on. */
    @Test
    public void debugSwitchOverridesValues() {
        // While exp_enable is unset, the stored key and value have no effect and the default comes
        // back. Once it is on, only the key named by EXP_KEY takes the stored value, so size still
        // falls back to its default, and ALL_EXP1 turns keep-alive on.
        PrefUtil.setKey("EXP_KEY", "color");
        PrefUtil.setKey("exp_value", "green");
        PrefUtil.setKey("ALL_EXP1", true);
        assertEquals("none", EzalterUtil.getStringValue("color", "none"));
        assertFalse(EzalterUtil.isKeepAliveEnable());
        PrefUtil.setKey("exp_enable", true);
        assertEquals("green", EzalterUtil.getStringValue("color", "none"));
        assertEquals("none", EzalterUtil.getStringValue("size", "none"));
        assertTrue(EzalterUtil.isKeepAliveEnable());
    }
}
