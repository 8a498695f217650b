/*
 * Checks the push manager end to end. With the switch off a pushed message reaches no receiver,
 * and with it on one does. Only the known data type gets through, and text that is not JSON is
 * ignored without failing. The user id that is set is the one read back.
 */
package com.daltedex.business.func.lamech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.daltedex.business.bbase;
import com.daltedex.lamech.standin.ThirdPartyPush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The push switch and the messages it lets through; the user id kept by the manager. */
@RunWith(RobolectricTestRunner.class)
public class LamechManagerImplTest {

    /**
     * A push message as JSON whose data field is itself a JSON string; %d numbers the push id and
     * %s sets the data type.
     */
    private static final String MESSAGE = "{\"pushId\":\"p%d\",\"dataType\":\"%s\",\"data\":\"{}\"}";

    @Test
    public void switchDecidesDeliveryAndOnlyKnownTypesArrive() {
        LamechManagerImpl.registerInstance();
        LamechManager manager = bbase.Ext.lookup(LamechManager.class);
        manager.buildStart().tpush().buildEnd().init();
        List<String> got = new ArrayList<>();
        manager.setLamechMessageReceiver((info, data) -> got.add(info.getPushId()));

        manager.turnOff();
        assertFalse(manager.isTurnedOn());
        // deliver answers 0 while the switch is off and 1 for the same kind of message after
        // turnOn.
        assertEquals(0, ThirdPartyPush.deliver("TPUSH", String.format(MESSAGE, 1, "RECOMMEND_ANDROID_PUSH_SCHEMA_V1")));
        manager.turnOn();
        assertTrue(manager.isTurnedOn());
        assertEquals(1, ThirdPartyPush.deliver("TPUSH", String.format(MESSAGE, 2, "RECOMMEND_ANDROID_PUSH_SCHEMA_V1")));
        ThirdPartyPush.deliver("TPUSH", String.format(MESSAGE, 3, "OTHER"));
        ThirdPartyPush.deliver("TPUSH", "not json");
        // Only push 2 arrived: push 1 came while off, push 3 had an unknown type, and the last
        // text was not JSON.
        assertEquals("[p2]", got.toString());

        manager.setUserId("u1");
        assertEquals("u1", manager.getUserId());
    }
}
