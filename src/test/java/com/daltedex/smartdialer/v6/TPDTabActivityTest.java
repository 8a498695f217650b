/*
 * Drives TPDTabActivity through Robolectric on top of a fresh MainScreenEnv per test. The tests
 * cover tab selection, back handling, deep links, stats, activation on restart, the upgrade
 * listener, screenshot feedback, the privacy dialog, housekeeping on resume and the emulator
 * check. start() destroys any earlier activity before it builds a new one, so a test can restart
 * the screen and see what persisted in PrefUtil. Started activities are read from the
 * application's shadow queue one per read, so successive assertions consume the intents in order.
 */
package com.daltedex.smartdialer.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.ezdist.EzUpgradeClient;
import com.daltedex.ezdist.model.AppVersionInfo;
import com.daltedex.module_callershow.mycallershow.MyCallerShowActivity;
import com.daltedex.module_callershow.search.SearchActivity;
import com.daltedex.screenshot.FeedbackEntranceDialog;
import com.daltedex.screenshot.RxScreenshotDetectorTest;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.TpdTabChangeEvent;
import com.daltedex.smartdialer.checkupdate.CheckUpdatePolicyDialog;
import com.daltedex.smartdialer.rxbus.TPDTabPageChangeEvent;
import com.daltedex.smartdialer.tools.RxBus;
import com.daltedex.smartdialer.utils.IntentUtil;
import com.tool.matrix_magicring.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
// instrumented, so that the back-press clock is the test clock
@Config(instrumentedPackages = "com.daltedex.smartdialer.v6.TPDTabActivity")
public class TPDTabActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainScreenEnv env;
    private ActivityController<TPDTabActivity> controller;

    @Before
    public void setUp() throws Exception {
        env = new MainScreenEnv();
    }

    @After
    public void tearDown() {
        // The check is skipped when no activity was started or it is already destroyed, so a
        // controller is never destroyed twice.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // The env closes after the activity, so its server stops only once the screen is gone.
        env.close();
    }

    private TPDTabActivity start(Intent intent) {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // setClass keeps the test's action, data and extras but always targets TPDTabActivity;
        // setup runs create through resume.
        controller = Robolectric.buildActivity(TPDTabActivity.class, intent.setClass(app, TPDTabActivity.class)).setup();
        // Work posted during create and resume runs before the caller inspects the screen.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private int page() {
        // The current tab is the ViewPager's current item.
        return ((ViewPager) controller.get().findViewById(R.id.viewpager)).getCurrentItem();
    }

    private String startedActivity() {
        // This takes the next started intent off the queue, and it throws NullPointerException
        // when no activity was started.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startShowsTwoTabsOnTheCallerShowPage() {
        TPDTabActivity a = start(new Intent());
        // The tab bar holds two buttons: 0 for caller show and 1 for me.
        assertEquals(2, ((RadioGroup) a.findViewById(R.id.tabs_container)).getChildCount());
        assertEquals(0, page());
        assertTrue(a.fragments.get(0) instanceof TPDMatrixPlaceHolderFragment);
        assertNotNull(a.fragments.get(0).mRootView.findViewById(com.daltedex.lottery.R.id.container));
        assertTrue(a.tabBarButtons.get(0).mainImage.isSelected());
        // startup_times counts from 0, so a first start leaves 1.
        assertEquals(1, PrefUtil.getKeyInt("startup_times", 0));
        assertEquals("TPDMatrixPlaceHolderFragment", PrefUtil.getKeyString("tab_selected_fragment_name", ""));
    }

    @Test
    public void tappingTheMeTabShowsItsRowsAndTheirScreens() {
        TPDTabActivity a = start(new Intent());
        TPDTabFragment me = a.fragments.get(1);
        assertEquals(0, me.mRootView.getChildCount());     // built only once it is the current page
        List<Integer> pages = new ArrayList<>();
        // The subscription is made before the click so the page-change event it posts is captured,
        // and it is dropped right after so later posts are not collected.
        Subscription s = RxBus.getIns().toObservable(TPDTabPageChangeEvent.class).subscribe(e -> pages.add(e.position));

        a.tabBarButtons.get(1).performClick();
        s.unsubscribe();
        assertEquals(1, page());
        // Exactly one event with position 1 is expected: a single click selects the tab once.
        assertEquals(List.of(1), pages);
        assertTrue(a.tabBarButtons.get(1).mainImage.isSelected());
        assertFalse(a.tabBarButtons.get(0).mainImage.isSelected());
        // The chosen tab is saved as tab_selected, which the start-tab test relies on for a start
        // without EXTRA_SLIDE.
        assertEquals(1, PrefUtil.getKeyInt("tab_selected", 0));
        // titles and rows are parallel arrays: the title view of each row must show the title at
        // the same index.
        String[] titles = {"上传来电秀", "设置", "常见反馈", "关于"};
        int[] rows = {R.id.view_upload, R.id.view_settings, R.id.view_feedback, R.id.view_about};
        for (int i = 0; i < rows.length; i++) {
            View row = me.mRootView.findViewById(rows[i]);
            assertEquals(titles[i], ((TextView) row.findViewById(com.daltedex.permission.R.id.tv_title)).getText().toString());
        }
        me.mRootView.findViewById(R.id.view_upload).performClick();
        assertEquals(MyCallerShowActivity.class.getName(), startedActivity());
    }

    @Test
    public void theStartTabIsTheRequestedOneElseTheLastOne() {
        // EXTRA_SLIDE picks the start tab and is also saved, so the next start without it lands on
        // the same tab.
        start(new Intent().putExtra(TPDTabActivity.EXTRA_SLIDE, 1));
        assertEquals(1, page());
        start(new Intent());           // no slide: the tab selected last (pref) again
        assertEquals(1, page());
    }

    @Test
    public void backTwiceWithinTwoSecondsSendsTheAppToTheBackground() {
        TPDTabActivity a = start(new Intent());
        // A first press only shows the toast.
        a.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // 2500 ms goes past the 2 s window, so the next press counts as a first press again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        a.onBackPressed();             // too late: a first press again
        assertFalse(shadowOf(a).isTaskMovedToBack());
        // 1500 ms after that press is inside the window, so the third press is a second press and
        // moves the task back.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        a.onBackPressed();
        assertTrue(shadowOf(a).isTaskMovedToBack());
        assertTrue(PrefUtil.getKeyBoolean("has_press_back_button", false));
        assertFalse(a.isFinishing());
    }

    @Test
    public void deepLinksAndCategoryPushesOpenTheirTabAndCategory() throws Exception {
        // A token lets the caller-show page leave its loading state, so the category list can
        // appear.
        AccountUtil.setToken("token-1");
        // to_home_tab_index=1 opens the me tab.
        TPDTabActivity a = start(new Intent(Intent.ACTION_VIEW, Uri.parse("matrix://callershow/deeplink?to_home_tab_index=1")));
        assertEquals(1, page());

        // tabId=0 switches back to the first tab, catId=12 selects that category, and source=push
        // is reported in the stat.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("matrix://callershow/show?tabId=0&catId=12&source=push")));
        assertEquals(0, page());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);   // the caller-show page is ready: 100 ms
        MainScreenEnv.waitFor(() -> "12".equals(category(a)));
        a.findViewById(com.daltedex.module_callershow.R.id.search_view).performClick();
        assertEquals(SearchActivity.class.getName(), startedActivity());
        // records sends pending stats and collects the values under this path; record 0 is the
        // deep link just handled.
        JSONArray records = env.records("path_matrix_callershow_deeplink");
        assertEquals(12, records.getJSONObject(0).getInt("key_cat_activity"));
        assertEquals("push", records.getJSONObject(0).getString("source"));

        // startToCategory starts the activity itself; passing that intent to newIntent delivers it
        // to the live instance.
        TPDTabActivity.startToCategory("节日");
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        MainScreenEnv.waitFor(() -> "节日".equals(category(a)));

        // to_permission_guide=1 opens the accessibility permission guide, which is matched by its
        // class name suffix.
        TPDTabActivity.start(a, "matrix://callershow/deeplink?to_permission_guide=1");
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        assertTrue(startedActivity().endsWith("AccessibilityPermissionProcessHaiLaiDianActivity"));
    }

    private static String category(TPDTabActivity a) {
        TextView v = a.findViewById(com.daltedex.module_callershow.R.id.cs_show_list_category);
        // This returns null while the caller-show list is not inflated, so waitFor keeps polling
        // instead of throwing.
        return v == null ? null : v.getText().toString();
    }

    @Test
    public void aLauncherStartAsksForTheSplashAd() throws Exception {
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // A launcher start is recorded with touch_splash set to launcher.
        assertEquals("launcher", env.records("path_splash_exsit_ad_opt").getJSONObject(0).getString("touch_splash"));
    }

    @Test
    public void aRestartAfterTheHomeKeyVerifiesTheStartAgain() {
        start(new Intent());
        assertEquals(1, env.activations.get());        // no token: activation asked at create
        controller.pause().stop().restart().resume();
        assertEquals(1, env.activations.get());        // a plain restart asks nothing
        // The close-system-dialogs broadcast with reason homekey marks the screen, so the next
        // restart asks for activation again.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper();
        controller.pause().stop().restart().resume();
        assertEquals(2, env.activations.get());
    }

    @Test
    public void theUpgradeCheckIsHandedTheMainScreen() throws Exception {
        java.lang.reflect.Field initialized = EzUpgradeClient.class.getDeclaredField("isInitialized");
        initialized.setAccessible(true);
        // The static isInitialized flag is cleared so that this init runs as a first call would.
        initialized.setBoolean(null, false);
        EzUpgradeClient.INSTANCE.init(app, new AppVersionInfo(1027, "MagicRing"), (category, action, params) -> { });
        TPDTabActivity a = start(new Intent());
        // The listener the activity registers must report the activity itself as its host.
        assertSame(a, EzUpgradeClient.INSTANCE.getMListener$matrix_magicring().activity());
    }

    @Test
    public void aScreenshotTakenInTheAppOffersFeedback() throws Exception {
        // The test media provider answers with this path, under the Screenshots folder, as its
        // newest image.
        RxScreenshotDetectorTest.Media.newest = "/sdcard/Pictures/Screenshots/Screenshot_1.png";
        Robolectric.buildContentProvider(RxScreenshotDetectorTest.Media.class).create(MediaStore.AUTHORITY);
        TPDTabActivity a = start(new Intent());
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = a.getComponentName();
        // The shadow ActivityManager reports this activity at the top of the only task, so the
        // detector sees a screenshot taken inside the app.
        shadowOf(a.getSystemService(ActivityManager.class)).setTasks(List.of(top));
        MainScreenEnv.waitFor(() -> {   // the detector starts watching on an io thread
            // The change is sent again on each poll because the first one may arrive before the
            // observer is registered.
            a.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        // The feedback offer is an activity started under FeedbackEntranceDialog's class name.
        assertEquals(FeedbackEntranceDialog.class.getName(), startedActivity());
    }

    @Test
    public void aChangedPrivacyPolicyIsShownOnTheNextStart() throws Exception {
        start(new Intent());
        // The test waits until the start has asked the server about the policy, then idles once
        // more so the answer is handled.
        MainScreenEnv.waitFor(() -> env.server.requests().stream().anyMatch(r -> r.contains("/check_update_protocol")));
        ShadowLooper.idleMainLooper();
        // An unchanged policy shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // Once the server publishes a new policy, the next start's check shows
        // CheckUpdatePolicyDialog.
        env.server.publishPolicy();
        start(new Intent());
        MainScreenEnv.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof CheckUpdatePolicyDialog && d.isShowing();
        });
    }

    @Test
    public void aTabChangeEventSwitchesTheTab() {
        start(new Intent());
        // The event does not move the ViewPager directly; it starts the activity with EXTRA_SLIDE,
        // and newIntent then applies it.
        CsBus.getIns().post(new TpdTabChangeEvent(1));
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(1, next.getIntExtra(TPDTabActivity.EXTRA_SLIDE, -1));
        controller.newIntent(next);
        assertEquals(1, page());
    }

    @Test
    public void newIntentsOpenTheQuickEntryOrFinish() {
        TPDTabActivity a = start(new Intent().putExtra(TPDTabActivity.EXTRA_SLIDE, 1));
        // Quick entry 2 lands on tab 0 even though the activity started on tab 1.
        controller.newIntent(IntentUtil.getMainPageIntentFromQuickEntry(2));
        assertEquals(0, page());
        // An exit extra set to true finishes the activity.
        controller.newIntent(new Intent().putExtra("exit", true));
        assertTrue(a.isFinishing());
    }

    @Test
    public void resumeHousekeepingRunsOnlyWhenLoggedIn() {
        start(new Intent());
        // Without a token, the start still sets KEY_UNLOCK_WAY but leaves the resume timestamp at
        // 0.
        assertTrue(PrefUtil.getKeyBoolean("KEY_UNLOCK_WAY", false));
        assertEquals(0L, PrefUtil.getKeyLong("tpd_tab_activity_resume_ts", 0L));

        AccountUtil.setToken("token-1");
        start(new Intent());
        // With a token, resume records a nonzero timestamp and sets caller_show_permission_noti.
        assertTrue(PrefUtil.getKeyLong("tpd_tab_activity_resume_ts", 0L) > 0);
        assertTrue(PrefUtil.getKeyBoolean("caller_show_permission_noti", false));
    }

    @Test
    public void onAnEmulatorTheLoggedInMainScreenCloses() {
        AccountUtil.setToken("token-1");
        // Hardware reported as goldfish makes the build look like an emulator; with a token, the
        // activity is already finishing when setup returns.
        ShadowBuild.setHardware("goldfish");
        assertTrue(start(new Intent()).isFinishing());
    }
}
