/*
 * Parses sample server replies with Gson into ShowRingModel and BaseResult, checking the nested
 * result page, the first ring entry and the error fields.
 */
package com.daltedex.module_callershow.ringtone.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class ShowRingModelTest {

    @Test
    public void readsTheServerReply() {
        String json = "{\"result_code\":2000,\"req_id\":7,\"result\":{\"has_next\":true,\"page\":2,"
                + "\"data\":[{\"show_id\":\"s1\",\"name\":\"Ring\",\"play_count\":9999,\"duration\":30}]}}";
        ShowRingModel model = new Gson().fromJson(json, ShowRingModel.class);
        assertEquals(2000, model.getResult_code());
        assertTrue(model.getResult().isHas_next());
        assertEquals(2, model.getResult().getPage());
        ShowRingModel.ResultBean.DataBean ring = model.getResult().getData().get(0);
        assertEquals("s1", ring.getShow_id());
        // A play_count of 9999 comes back unchanged as the string "9999".
        assertEquals("9999", ring.getPlayCountString());
        BaseResult base = new Gson().fromJson("{\"result_code\":4001,\"err_msg\":\"x\"}", BaseResult.class);
        // The snake_case keys result_code and err_msg fill fields named resultCode and errMsg.
        assertEquals(4001, base.resultCode);
        assertEquals("x", base.errMsg);
    }
}
