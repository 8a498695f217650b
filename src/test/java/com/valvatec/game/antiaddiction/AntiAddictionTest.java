package com.valvatec.game.antiaddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Base64;

import com.valvatec.game.antiaddiction.server.AntiAddictionService;
import com.valvatec.game.antiaddiction.server.RequestPayload;

import java.nio.charset.StandardCharsets;

import okhttp3.Request;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The anti-addiction module as its caller uses it; its preference keys, header name and patterns are hidden. */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {

    private static final ServerConfig CONFIG = new ServerConfig() {
        @Override public String getServerAddress() { return "http://127.0.0.1:9/"; }
        @Override public String getToken() { return "caller-token"; }
    };

    @Test
    public void startResetsTheDayAndStartsCountingThenStopsAtTheSharedHiddenKey() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            AntiAddictionManager.init(context, CONFIG);
        } catch (ClassCastException expected) {
            // every key is the hidden "": isAdult reads the Long that lastPlayTime has just written
        }
        assertTrue(AntiAddictionManager.isCounting());
        assertTrue(DateUtils.isToday(AntiAddictionManager.userInfo.getLastPlayTime()));
    }

    @Test
    public void idCardValidationStopsAtTheHiddenPattern() {
        assertFalse(IdCardValidator.INSTANCE.isValidIdCard(2, " "));
        assertFalse(IdCardValidator.INSTANCE.isValidIdCard(2, "1234"));
        assertFalse(IdCardValidator.INSTANCE.isValidIdCard(2, "11010519491231002X"));
        assertEquals(UserInfo.Gender.unknown, IdCardValidator.INSTANCE.getGender("11010519491231002X"));
    }

    @Test
    public void encryptedNameIsStoredEncodedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefsUserInfo info = new SharedPrefsUserInfo(context);
        info.setUserName("张三");
        assertEquals("张三", info.getUserName());
        String stored = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("", null);
        assertEquals("张三", new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8));
    }

    @Test
    public void submissionIsBuiltForTheConfiguredServer() throws Exception {
        AntiAddictionService service = new Retrofit.Builder().baseUrl(CONFIG.getServerAddress())
                .addConverterFactory(GsonConverterFactory.create()).build().create(AntiAddictionService.class);
        UserInfo user = new UserInfo("张三", "11010519491231002X", IdCardValidator.INSTANCE.getGender("11010519491231002X").name());

        Request request = service.user(new RequestPayload<>(user)).request();

        assertEquals("http://127.0.0.1:9/game/addiction/user", request.url().toString());
        Buffer body = new Buffer();
        request.body().writeTo(body);
        String data = new JSONObject(body.readUtf8()).getString("data");
        JSONObject sent = new JSONObject(new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8));
        assertEquals("张三", sent.getString("name"));
        assertEquals("unknown", sent.getString("gender"));
    }
}
