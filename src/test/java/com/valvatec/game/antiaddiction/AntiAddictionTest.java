/*
 * Exercises the anti-addiction module through AntiAddictionManager.INSTANCE: init and the
 * play-time ticks of PlayDurationMonitor against the process lifecycle, a submission by
 * AddictionSyncTask, the Retrofit request and AntiAddictionCallback's answers, and
 * IdCardValidator. The manager is a singleton whose user info and config carry over between tests,
 * so each test sets the ones it reads. The first test also restores the process lifecycle, and the
 * second restores the default uncaught-exception handler.
 */
package com.valvatec.game.antiaddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.SystemClock;
import android.text.format.DateUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.eldedor.android.resource.ui.core.DataEncoder;
import com.eldedor.android.resource.ui.core.ResponseDecoder;
import com.valvatec.game.antiaddiction.server.AntiAddictionCallback;
import com.valvatec.game.antiaddiction.server.AntiAddictionService;
import com.valvatec.game.antiaddiction.server.RequestPayload;
import com.valvatec.game.antiaddiction.server.ServerResponse;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The anti-addiction module as its caller starts it; its preference keys, header name and ID patterns are hidden. */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {

    /**
     * Used as the user name in the submission test and as the ID card in the request and validator
     * tests.
     */
    private static final String ID = "11010519491231002X";

    private static ServerConfig config(String address, String token) {
        return new ServerConfig() {
            @Override public String getServerAddress() { return address; }
            @Override public String getToken() { return token; }
        };
    }

    @Test
    public void startResetsTheDayAndCountsPlayTimeWhileInTheForeground() {
        Context context = RuntimeEnvironment.getApplication();
        ServerConfig config = config("http://127.0.0.1:9/", "caller-token");
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the framework's "today" is the real one
        try {
            AntiAddictionManager.init(context, config);
            fail();
        } catch (ClassCastException expected) {
            // every key is the hidden "": isAdult reads the Long lastPlayTime has just stored
        }
        // The throw leaves the state that init wrote so far: lastPlayTime is today and counting is
        // on.
        assertTrue(DateUtils.isToday(AntiAddictionManager.INSTANCE.getUserInfo().getLastPlayTime()));
        assertTrue(AntiAddictionManager.isCounting());
        // The second call returns without throwing, unlike the first.
        AntiAddictionManager.init(context, config); // once only: no second Timer for the one task
        // Cancelling the scheduled ticks leaves the run() calls below as the only ticks, so
        // playTime moves exactly 5000 ms per call.
        assertTrue(PlayDurationMonitor.INSTANCE.cancel()); // the 5 s ticks were scheduled; the test ticks by hand

        Session session = new Session();
        // A last play time one day back makes the first tick see a new day.
        session.lastPlayTime = System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS;
        // One hour is 3,600,000 ms; the tick resets it to 0 and adds 5000, giving 5000 rather than
        // 3,605,000.
        session.playTime = 3_600_000;
        AntiAddictionManager.INSTANCE.setUserInfo(session);
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Kept so the finally block can put the shared process lifecycle back for later tests.
        Lifecycle.State before = process.getCurrentState();
        try {
            process.handleLifecycleEvent(Lifecycle.Event.ON_START);
            PlayDurationMonitor.INSTANCE.run();
            assertEquals(5000, session.playTime); // a new day starts again
            assertTrue(DateUtils.isToday(session.lastPlayTime));
            // It is the same day now, so the tick adds to the total: 5000 + 5000 = 10000.
            PlayDurationMonitor.INSTANCE.run();
            assertEquals(10000, session.playTime);
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            PlayDurationMonitor.INSTANCE.run();
            assertEquals(10000, session.playTime); // no play time in the background
        } finally {
            if (before.isAtLeast(Lifecycle.State.CREATED)) process.setCurrentState(before);
        }
    }

    @Test
    public void submissionStopsAtTheHiddenHeaderName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Writes an encoded ID where SharedPrefsUserInfo reads its user name, so the next lines
        // check that the reader decodes it.
        context.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("", DataEncoder.encode(ID)).commit();
        AntiAddictionManager.INSTANCE.setUserInfo(new SharedPrefsUserInfo(context));
        assertEquals(ID, AntiAddictionManager.INSTANCE.getUserInfo().getUserName()); // read back decoded
        AntiAddictionManager.INSTANCE.setConfig(config("http://127.0.0.1:9/", "caller-token"));
        // The failure happens on a thread that the task starts, not inside run(), so a default
        // uncaught-exception handler catches it into this future.
        CompletableFuture<Throwable> dispatcher = new CompletableFuture<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> dispatcher.complete(e));
        try {
            AddictionSyncTask.INSTANCE.run();
            // Throws a TimeoutException after 20 s when no thread fails, which fails the test.
            Throwable e = dispatcher.get(20, TimeUnit.SECONDS);
            assertTrue(e instanceof IllegalArgumentException); // OkHttp refuses the empty header name
            assertEquals("name is empty", e.getMessage());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void requestCarriesTheEncodedUserAndOnlyAnAcceptedAnswerMarksItSubmitted() throws Exception {
        // This only builds requests: call.request() produces the OkHttp request without sending
        // it, so nothing needs to listen on the address.
        AntiAddictionService service = new Retrofit.Builder().baseUrl("http://127.0.0.1:9/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(AntiAddictionService.class);
        Call<ServerResponse> call = service.user(new RequestPayload<>(new UserInfo("张三", ID, "female")));
        assertEquals("http://127.0.0.1:9/game/addiction/user", call.request().url().toString());
        Buffer body = new Buffer();
        call.request().body().writeTo(body);
        // The body is JSON whose data field holds the user encoded as a string; ResponseDecoder
        // turns it back into the user JSON.
        String data = new JSONObject(body.readUtf8()).getString("data");
        assertEquals("张三", new JSONObject(ResponseDecoder.decode(data)).getString("name"));

        // the file's name is hidden too: other parts of the app store their hidden keys in it
        RuntimeEnvironment.getApplication().getSharedPreferences("", 0).edit().clear().commit();
        SharedPrefsUserInfo info = new SharedPrefsUserInfo(RuntimeEnvironment.getApplication());
        AntiAddictionManager.INSTANCE.setUserInfo(info);
        // The callback is fed hand-made responses for the same call, with no network involved.
        AntiAddictionCallback callback = new AntiAddictionCallback();
        // A successful HTTP answer with code 1 and then an HTTP 500 both leave submitted false; of
        // the three answers, only HTTP success with code 0 sets it.
        callback.onResponse(call, Response.success(new ServerResponse(1, null)));
        callback.onResponse(call, Response.error(500, ResponseBody.create(null, "")));
        assertFalse(info.getSubmitted());
        callback.onResponse(call, Response.success(new ServerResponse(0, null)));
        assertTrue(info.getSubmitted());
    }

    @Test
    public void everyIdFailsTheHiddenPatternSoItsGenderIsUnknown() {
        // Blank, too short, 15-digit and 18-character inputs all fail, with first argument 1 or 2.
        assertFalse(IdCardValidator.INSTANCE.isValidIdCard(2, " "));
        assertFalse(IdCardValidator.INSTANCE.isValidIdCard(2, "1234"));
        assertFalse(IdCardValidator.INSTANCE.isValidIdCard(1, "110105491231002"));
        assertFalse(IdCardValidator.INSTANCE.isValidIdCard(2, ID));
        assertEquals(UserInfo.Gender.unknown, IdCardValidator.INSTANCE.getGender(ID));
    }

    /** A session held in memory, to follow the play-time arithmetic that the shared hidden key hides. */
    private static final class Session implements UserSession {
        long playTime;
        long lastPlayTime;

        /**
         * Setters other than the two play-time ones do nothing and getters return fixed values, so
         * only playTime and lastPlayTime change under the monitor.
         */
        @Override public String getUserName() { return ""; }
        @Override public String getIdCard() { return ""; }
        @Override public boolean isAdult() { return false; }
        @Override public void setAdult(boolean adult) { }
        @Override public long getPlayTime() { return playTime; }
        @Override public void setPlayTime(long playTime) { this.playTime = playTime; }
        @Override public long getRestTime() { return 0; }
        @Override public void setRestTime(long restTime) { }
        @Override public long getLastPlayTime() { return lastPlayTime; }
        @Override public void setLastPlayTime(long lastPlayTime) { this.lastPlayTime = lastPlayTime; }
        @Override public boolean getSubmitted() { return false; }
        @Override public void setSubmitted(boolean submitted) { }
    }
}
