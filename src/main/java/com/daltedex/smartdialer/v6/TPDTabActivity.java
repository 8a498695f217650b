/*
 * Hosts the main two-tab screen: a ViewPager with swiping turned off holds the caller-show
 * placeholder page at index 0 and the profit page at index 1, and a RadioGroup of tab buttons
 * switches between them. onCreate inflates the layout, then doCreate builds the tabs through
 * onInit, then handleOfficialPush routes deep links, category requests and push intents to a tab
 * or category; onNewIntent repeats that routing for later intents. selectTab is the single place
 * where the current page changes; it drives the fragments' pageStart/pageEnd, the button
 * selection, the status bar, the SignalCenter tab signal and the saved tab. The lifecycle methods
 * share several flags (mRestartFromSkin, mOnCreateFinished, mPerformAsCreate, mStoppedByHomeKey,
 * mClearResWhenDestroy) that decide which cleanup and resume work runs.
 */
package com.daltedex.smartdialer.v6;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daltedex.base.tplog.TLog;
import com.daltedex.base.utils.CoinsStatRecorder;
import com.daltedex.base.utils.DateUtil;
import com.daltedex.commercial.ads.presenter.CacheTuUtilNew;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.ezdist.EzUpgradeClient;
import com.daltedex.ezdist.OnEzUpgradeListener;
import com.daltedex.module_callershow.base.SkinManager;
import com.daltedex.module_callershow.constants.NewStatRecorder;
import com.daltedex.module_callershow.model.datasource.SourceManagerFactory;
import com.daltedex.module_callershow.showdetail.ShowDetailActivity;
import com.daltedex.module_callershow.util.ContextUtil;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.TpdTabChangeEvent;
import com.daltedex.module_callershow.util.StatusBarUtil;
import com.daltedex.permission.PermissionDenyActivity;
import com.daltedex.permission.accessibilitypermission.AccessibilityPermissionProcessHaiLaiDianActivity;
import com.daltedex.permission.utils.callershow.CallerShowUtils;
import com.daltedex.screenshot.FeedbackEntranceDialog;
import com.daltedex.screenshot.RxScreenshotDetector;
import com.daltedex.smartdialer.AndroidOAdapter;
import com.daltedex.smartdialer.StartupStuff;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.TService;
import com.daltedex.smartdialer.checkupdate.CheckUpdatePolicyDialog;
import com.daltedex.smartdialer.commercial.AdsConstant;
import com.daltedex.smartdialer.data.MemoryCacheManager;
import com.daltedex.smartdialer.model.ModelManager;
import com.daltedex.smartdialer.model.StartupVerifier;
import com.daltedex.smartdialer.multiprocess.ProcessManager;
import com.daltedex.smartdialer.performance.MemoryMonitor;
import com.daltedex.smartdialer.performance.PerformanceMonitor;
import com.daltedex.smartdialer.retrofit.model.UpdatePolicyBean;
import com.daltedex.smartdialer.retrofit.service.HostApiService;
import com.daltedex.smartdialer.rxbus.TPDTabPageChangeEvent;
import com.daltedex.smartdialer.startup.StartupCommercialManager;
import com.daltedex.smartdialer.tools.RxBus;
import com.daltedex.smartdialer.utils.CustomLogUtil;
import com.daltedex.smartdialer.utils.DialogUtil;
import com.daltedex.smartdialer.utils.EzalterUtil;
import com.daltedex.smartdialer.utils.IconBadgeUtil;
import com.daltedex.smartdialer.utils.IntentUtil;
import com.daltedex.smartdialer.utils.NetworkUtil;
import com.daltedex.smartdialer.utils.OSUtil;
import com.daltedex.smartdialer.utils.PackageUtil;
import com.daltedex.smartdialer.widget.CustomViewPager;
import com.daltedex.smartdialer.widget.ScrollableCheckItem;
import com.tool.matrix_magicring.R;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Also acts as the OnEzUpgradeListener handed to EzUpgradeClient.checkUpgrade in onCreate; the
 * three listener methods near the end only log or return this activity.
 */
public class TPDTabActivity extends RxFragmentActivity implements OnEzUpgradeListener {
    public static final String TAG = "TPDTabActivity";
    /**
     * Position of the caller-show placeholder page; the casts to TPDMatrixPlaceHolderFragment in
     * onNewIntent and handleIntentWithScheme depend on onInit adding that fragment first.
     */
    public static final int FRAGMENT_MATRIX = 0;
    /**
     * Sentinel from processIntent meaning the intent named no tab; callers then fall back to the
     * saved tab or leave the tab unchanged.
     */
    public static final int SLIDE_EMPTY = -1;
    public static final String FRAGMENTS_INDEX = "fragments_index";
    public static final String ACTION_MAIN = "com.daltedex.smartdialer.action.MAIN";
    public static final String EXTRA_FINISH_TMAIN = "com.daltedex.smartdialer.intent.finish.tmain";
    public static final String EXTRA_LIVE_POSITION = "live_position";
    public static final String EXTRA_DISCOVERY_POSITION = "discovery_position";
    public static final String EXTRA_HOMETOWN_POSITION = "hometown_position";
    public static final String EXTRA_DISCOVERY_SUB_POSITION = "discovery_sub_position";
    public static final String EXTRA_MAIN_PAGE_FROM_QUICK_ENTRY = "extra_main_page_from_quick_entry";
    public static final String EXTRA_MAIN_PAGE_CHILD_TAB_INDEX = "extra_main_page_child_tab_index";
    public static final String EXTRA_SLIDE = "slide";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_REMAIN = "remain";
    public static final String EXTRA_RECREATE = "recreate";
    public static final String EXTRA_CALLERSHOW_CAT_ID = "extra_callershow_cat_id";
    /**
     * Milliseconds passed both to PerformanceMonitor.monitorMemoryUsage at startup and to the
     * onPause delay before ScrollableCheckItem.sDrawn is set.
     */
    public static final int DELAY_CHECK_STARTUP_FLAG = 10000;
    /**
     * Set by mHomeKeyReceiver when the system reports the home key, and cleared again in
     * onRestart.
     */
    private boolean mStoppedByHomeKey;

    /**
     * Pairs a page fragment with its tab button so addTabs can add both at matching positions and
     * link the fragment to its button.
     */
    public class TabBarInfo {
        public TPDTabFragment fragment;
        public TPDTabButton btn;
    }

    /**
     * Set true at the start of onCreate and false at the end of onDestroy; it is volatile so reads
     * from other threads see the latest value.
     */
    public static volatile boolean ALIVE;
    public static volatile boolean PRESS_BACK;
    /**
     * Assigned in onInit and cleared in onDestroy, so it is null before the tabs are built and
     * after teardown; finishTMain checks for that null.
     */
    public static TPDTabActivity sMain;
    private CustomViewPager mViewPager;
    private RadioGroup tabBar;
    /**
     * Holds the TpdTabChangeEvent subscription made in onInit; onDestroy clears it and then sets
     * this field to null.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    // The screenshot detector's subscription, disposed in onDestroy.
    private io.reactivex.disposables.Disposable mScreenshotDisposable;

    private TabBarInfo mTabCallerShow;
    private TabBarInfo mTabMe;
    /**
     * Set when a second back press sends the task to the background; onRestart reads it and then
     * resets it.
     */
    private boolean mPerformAsCreate;
    /**
     * onNewIntent sets this to false on the recreate path so that the destroy of the old instance
     * skips deinitEnv and keeps the model context for the new one.
     */
    private boolean mClearResWhenDestroy = true;
    /**
     * Set only at the end of onCreate; onDestroy skips its cleanup when this is still false,
     * because the subscriptions and signal setup may not exist yet.
     */
    private boolean mOnCreateFinished;
    /**
     * onCreate sets this to false and nothing shown sets it true, so the early returns in onStart,
     * onStop, onResume, onPause and onDestroy that test it do not fire here.
     */
    private boolean mRestartFromSkin;
    private boolean mOnNewIntent = false;
    /**
     * Last index applied by selectTab; it is only logged.
     */
    private int mStartSlide;
    private Handler mHandler = new Handler();
    /**
     * Page fragments in tab order; the pager adapter, selectTab and the lifecycle hooks all index
     * into this list, and tabBarButtons has the button for each position at the same index.
     */
    public List<TPDTabFragment> fragments = new ArrayList<>();
    public List<TPDTabButton> tabBarButtons = new ArrayList<>();
    private SignalCenter mSignalCenter = new SignalCenter();
    /**
     * Time of the last unanswered back press, or 0 when none is pending; onBackPressed compares
     * against it.
     */
    private long mFirstBackTime = 0L;
    /**
     * Guards onWindowFocusChanged so that TService is started only on the first window focus of
     * this instance.
     */
    protected boolean hasEverShown = false;

    public View.OnClickListener switchListener = new TabClickListener();

    public SignalCenter getSignalCenter() {
        return mSignalCenter;
    }

    /**
     * Reads the button's tag, which addTabs sets to the button's position, and switches to that
     * tab; a button without a tag would fail in toString and a non-numeric tag in parseInt.
     */
    class TabClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view) {
            int index = Integer.parseInt(view.getTag().toString());
            selectTab(index);
        }
    }

    /**
     * Always returns true after onInit runs; doCreate ignores the result.
     */
    private boolean updateUIOnCreate() {
        onInit();
        return true;
    }

    /**
     * Returns the EXTRA_SLIDE index, or SLIDE_EMPTY when the intent is null or has no such extra.
     * When EXTRA_FINISH_TMAIN is true it calls finish() and returns SLIDE_EMPTY, but callers go on
     * with their own work afterwards.
     */
    private int processIntent(Intent intent) {
        int slide = SLIDE_EMPTY;
        if (intent != null) {
            boolean finish = intent.getBooleanExtra(EXTRA_FINISH_TMAIN, false);
            if (finish) {
                finish();
                return SLIDE_EMPTY;
            }
            slide = intent.getIntExtra(EXTRA_SLIDE, SLIDE_EMPTY);
        }
        TLog.i(TAG, "processIntent result %d", slide);
        return slide;
    }

    /**
     * Used by onNewIntent: a plain ACTION_MAIN intent without EXTRA_DATA or EXTRA_SLIDE leaves the
     * current tab as it is.
     */
    private boolean newIntentHasImportantExtra(Intent intent) {
        return intent != null && (intent.hasExtra(EXTRA_DATA) || intent.hasExtra(EXTRA_SLIDE));
    }

    @Deprecated
    public static void finishTMain() {
        // Reads the static reference once into a local, so a concurrent clear between the check
        // and the call cannot cause a null dereference.
        TPDTabActivity main = TPDTabActivity.sMain;
        if (main != null) {
            main.finish();
        }
    }

    private void gotoMainActivity() {
        StatRecorder.record("path_register_optimize", "start_use_success", 1);
        startActivity(IntentUtil.getStartupIntentClearTop(this, true));
    }

    /**
     * Runs only from onDestroy and only when mClearResWhenDestroy is still true, so the recreate
     * path in onNewIntent keeps the model context alive.
     */
    private void deinitEnv() {
        TLog.d(TAG, "deinitEnv");
        ModelManager.deinitContext();
        System.gc();
    }

    class RunGCOnInactiveRunnable implements Runnable {
        @Override
        public void run() {
            // Logs memory usage, closes the activity, and stores a timestamp one day ahead (1000 *
            // 3600 * 24 = 86,400,000 ms after now) under memory_monitor_timestamp.
            PerformanceMonitor.monitorMemoryUsage("TPDTabActivity_finish", 0l);
            TPDTabActivity.this.finish();
            PrefUtil.setKey("memory_monitor_timestamp", System.currentTimeMillis() + 1000l * 3600 * 24);
        }

    }

    /**
     * Builds the tab UI. Each call adds both tabs to the shared lists again, so it must run once
     * per instance, after setContentView has inflated the layout it searches.
     */
    private void onInit() {
        TLog.i(TAG, "onInit");
        sMain = this;
        View layoutContainer = findViewById(R.id.tab_activity_main_view);
        mViewPager = layoutContainer.findViewById(R.id.viewpager);
        // Pages change only through selectTab; swiping between them is turned off.
        mViewPager.setCanScroll(false);
        // The limit of 3 is above the page count, so both fragments stay attached; doResume and
        // selectTab may change it later.
        mViewPager.setOffscreenPageLimit(3);

        tabBar = layoutContainer.findViewById(R.id.tabs_container);

        mTabCallerShow = new TabBarInfo();
        mTabCallerShow.fragment = new TPDMatrixPlaceHolderFragment();
        // Both buttons receive the same second argument to their factory methods; how it is used
        // is not visible in this class.
        mTabCallerShow.btn = TPDTabButton.dialTabBtn(tabBar, 2);

        mTabMe = new TabBarInfo();
        mTabMe.fragment = new TPDProfitFragment();
        mTabMe.btn = TPDTabButton.profitTabBtn(tabBar, 2);

        TabBarInfo[] tabBarInfos = new TabBarInfo[] {mTabCallerShow, mTabMe};
        // The order of this array fixes the indices: caller show is 0, which matches
        // FRAGMENT_MATRIX, and profit is 1, which the pageEnd(boolean) branches in selectTab and
        // onPause expect.
        addTabs(tabBarInfos);

        // The adapter hands out the instances held in fragments; because the saved fragment state
        // is dropped, the pager gets these fresh instances instead of restored ones.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                TLog.d(TAG, "onPageSelected : position=[%d]", position);
                // Broadcasts every page change on the app RxBus so that other components can
                // follow the visible tab.
                RxBus.getIns().post(new TPDTabPageChangeEvent(position));
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPx) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        // processIntent may already have called finish() for EXTRA_FINISH_TMAIN, but setup still
        // runs to the end so that the tab lists stay consistent for any later callbacks.
        int slide = processIntent(getIntent());
        String feedsTu = getIntent().getStringExtra("feeds_tu");
        // feeds_tu must be empty or an integer string; any other value makes Integer.valueOf throw
        // here.
        int tu = TextUtils.isEmpty(feedsTu) ? 0 : Integer.valueOf(feedsTu);

        // With no tab in the intent, the tab whose fragment class simple name matches the name
        // saved by the last selectTab is restored. For example, a stored TPDProfitFragment gives
        // slide 1, and an empty or unknown name leaves slide at 0.
        if (slide == SLIDE_EMPTY) {
            String lastFragmentName = PrefUtil.getKeyString("tab_selected_fragment_name", "");
            slide = 0;
            for (int i = 0; i < fragments.size(); i++) {
                String name = fragments.get(i).getClass().getSimpleName();
                if (name.equals(lastFragmentName)) {
                    slide = i;
                    break;
                }
            }
        }

        TLog.i("StartIndex", "set tab index from intent : " + slide);
        startFromIndex = slide;
        // The SignalCenter receives the starting tab before selectTab runs, so its listeners see
        // the start index before the first tabSwitchSignal.
        getSignalCenter().startingTabSignal.onNext(startFromIndex);
        selectTab(startFromIndex, tu);
        // Counts creations of the tab UI in preferences; each onInit adds one.
        PrefUtil.setKey("startup_times", PrefUtil.getKeyInt("startup_times", 0) + 1);
        // Posting to the pager runs after the current layout pass, so the timestamp and
        // onFirstViewShown reflect the first frame rather than the setup code.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                PerformanceMonitor.recordTimestamp("tmain", System.currentTimeMillis());
                ProcessManager.getInst().onFirstViewShown();
            }
        });


        // Each TpdTabChangeEvent starts this activity again with the target index in EXTRA_SLIDE.
        // The subscription is cleared in onDestroy.
        Subscription subscription =
                CsBus.getIns().toObservable(TpdTabChangeEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<TpdTabChangeEvent>() {
                            @Override
                            public void call(TpdTabChangeEvent event) {
                                int newTabIndex = event.getTargetIndex();

                                Intent intent = new Intent(getApplicationContext(), TPDTabActivity.class);
                                intent.putExtra(EXTRA_SLIDE, newTabIndex);
                                startActivity(intent);
                            }
                        });

        mCompositeSubscription.add(subscription);
    }

    /**
     * Acts only on intents that carry EXTRA_MAIN_PAGE_FROM_QUICK_ENTRY. It gives the child tab
     * index (default 0) to the first placeholder fragment and then selects that fragment's tab.
     */
    private void handleQuickEntryClick(Intent intent) {

        if (intent == null) {
            return;
        }

        if (!intent.hasExtra(EXTRA_MAIN_PAGE_FROM_QUICK_ENTRY)) {
            return;
        }

        if (fragments == null) {
            return;
        }

        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof TPDMatrixPlaceHolderFragment) {
                TPDMatrixPlaceHolderFragment fragment = (TPDMatrixPlaceHolderFragment) fragments.get(i);
                fragment.setTabIndex(intent.getIntExtra(EXTRA_MAIN_PAGE_CHILD_TAB_INDEX, 0));
                selectTab(i);
                break;
            }
        }
    }

    private void updateUIOnResume() {
        // Clears the launcher icon badge each time the activity is resumed.
        IconBadgeUtil.setBadge(0);

        // One-shot flag: the toast appears on the first resume after the flag is set, then the
        // flag is reset so it does not show again.
        boolean hasUpgraded = PrefUtil.getKeyBoolean("last_used_incompatible_skin_upgraded", false);
        if (hasUpgraded) {
            ToastUtil.showMessage(this, getString(R.string.incompatible_skin_upgraded), Toast.LENGTH_LONG);
            PrefUtil.setKey("last_used_incompatible_skin_upgraded", false);
        }
    }

    private void updateStateOnResume() {
        // One-shot flag set elsewhere: when present, the task goes to the background once and the
        // flag is cleared.
        boolean shouldBeBackground = PrefUtil.getKeyBoolean("app_should_be_background", false);
        if (shouldBeBackground) {
            PrefUtil.setKey("app_should_be_background", false);
            moveTaskToBack(true);
        }
    }

    /**
     * Posted from doResume after startup finishes. With two fragments it lowers the offscreen
     * limit from the 3 set in onInit to 1, which still keeps the one other page alive.
     */
    class ViewPagerSetOffScreenRunnable implements Runnable {
        @Override
        public void run() {
            mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        }
    }

    // NOTE use with care. do NOT add duplicate fragment.
    private void addTabs(TabBarInfo[] infos) {
        for (int i = 0; i < infos.length; ++i) {
            fragments.add(infos[i].fragment);
            TPDTabButton btn = infos[i].btn;
            btn.setTag(i);
            btn.setOnClickListener(switchListener);
            tabBarButtons.add(btn);
            // Each fragment keeps a reference to its own button.
            infos[i].fragment.tabBarButton = btn;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Replaces the support library's saved fragment state with null. Together with
        // super.onCreate(null), this means a recreated activity never restores old fragments and
        // always builds new ones in onInit.
        outState.putParcelable("android:support:fragments", null);
    }

    /**
     * Requests the policy-change status on the io scheduler and handles it on the main thread. The
     * dialog opens only when resultCode is 2000, is_change is 1 and the activity is still alive;
     * errors are only printed.
     */
    public void checkUpdatePolicy() {
        TLog.i(TPDTabActivity.class,"checkUpdatePolicy");

        NetHandler.createService(HostApiService.class)
                .checkUpdateProtocol(AccountUtil.getAuthToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            TLog.i(TPDTabActivity.class,"checkUpdateProtocol response = [%s]", response);
                            if(response != null && response.resultCode == 2000) {
                                UpdatePolicyBean bean= response.result;
                                if(bean != null) {
                                    Integer isPolicyChanged = bean.is_change;
                                    // The null check comes before the comparison because is_change
                                    // is a boxed Integer; comparing a null Integer with 1 would
                                    // throw while unboxing.
                                    if(isPolicyChanged != null && isPolicyChanged == 1
                                            && ContextUtil.activityIsAlive(this)){
                                        TLog.i(TPDTabActivity.class,"show CheckUpdatePolicyDialog");
                                        CheckUpdatePolicyDialog checkUpdatePolicyDialog = new CheckUpdatePolicyDialog(this, bean);
                                        checkUpdatePolicyDialog.show();
                                    }

                                }
                            }
                        },
                        e -> {
                            e.printStackTrace();
                        }
                );
    }

    /**
     * Resets the icon badge only on devices whose Build.MANUFACTURER matches the fixed name,
     * compared without case.
     */
    public void clearCount() {
        if("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)){
            setBadgeOfHuawei(0);
        }
    }

    /**
     * Sends the count through a launcher content provider call with the fixed package and class.
     * Returns true when the provider returns a Bundle; a null result or any exception (for
     * example, no such provider) gives false.
     */
    private boolean setBadgeOfHuawei(int num) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package", "com.tool.matrix_magicring");
            bundle.putString("class", "com.daltedex.smartdialer.v6.TPDStartupActivity");
            bundle.putInt("badgenumber", num);
            Uri uri = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

            Bundle result = getContentResolver().call(uri, "change_badge", null, bundle);
            if (result != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onStart() {
        CustomLogUtil.keyEventLog(this, "onStart");
        super.onStart();
        // When the memory-monitor popup is showing, this activity closes at once and skips the
        // receiver registration.
        if(MemoryMonitor.getInst().isPopupAlive()) {
            finish();
            return;
        }
        if (mRestartFromSkin) {
            return;
        }

        try {
            // Registration is wrapped in try because a failure here should not stop onStart.
            // onPause removes the receiver in its own try.
            registerReceiver(mHomeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } catch (Throwable e) {
        }
        // The same finish check as processIntent, applied to the current intent each time the
        // activity starts.
        boolean finish = getIntent().getBooleanExtra(EXTRA_FINISH_TMAIN, false);
        if (finish) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        CustomLogUtil.keyEventLog(this, "onStop");
        super.onStop();
        if (mRestartFromSkin) {
            return;
        }
    }

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS and reads its reason extra. Only the home-key reason
     * changes state, by setting mStoppedByHomeKey for onRestart; the recent-apps reason is
     * recognised but does nothing.
     */
    private final BroadcastReceiver mHomeKeyReceiver = new BroadcastReceiver() {
        private static final String REASON = "reason";
        private static final String REASON_HOME_KEY = "homekey";
        private static final String REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            if(Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                String reason = intent.getStringExtra(REASON);

                if (REASON_HOME_KEY.equals(reason)) {
                    mStoppedByHomeKey = true;
                } else if (REASON_RECENT_APPS.equals(reason)) {

                }

            }
        }
    };

    @Override
    protected void onResume() {
        // Recorded on every resume, before the login check, so it counts logged-out resumes too.
        com.daltedex.smartdialer.usage.StatRecorder.record("path_matrix_caller_show", "event_kuaishou", "kuaishou_iconshow");
        // A logged-out resume sets KEY_UNLOCK_WAY and skips everything else. super.onResume() must
        // still be called on this path, because the framework requires it.
        if (!AccountUtil.isLogged()) {
            PrefUtil.setKey("KEY_UNLOCK_WAY", true);
            super.onResume();
            return;
        }
        // If the emulator check calls onExit, the activity finishes; the rest of onResume still
        // runs in this call.
        OSUtil.disableEmulator(this, new OSUtil.IDisableEmulatorCallback() {
            @Override
            public void onExit() {
                TPDTabActivity.this.finish();
            }
        });
        CustomLogUtil.keyEventLog(this, "onResume");
        TLog.i("PerformanceMonitor", "TPDTabActivity.onResume.begin");
        super.onResume();
        if (mRestartFromSkin) {
            return;
        }
        // Removes the window background drawable so it is not drawn behind the full-screen layout.
        getWindow().setBackgroundDrawable(null);

        clearCount();

        // The flag is reset on every logged-in resume, so it is true only between being set and
        // the next resume.
        PrefUtil.setKey("upgrade_permission_guide_show_just_now", false);
        doResume();
        TLog.i("PerformanceMonitor", "TPDTabActivity.onResume.end");
    }

    @Override
    protected void onDestroy() {
        CustomLogUtil.keyEventLog(this, "onDestroy");
        // The screenshot subscription is disposed before the early returns so it never outlives
        // the activity, even if onCreate did not finish.
        super.onDestroy();
        if (mScreenshotDisposable != null) {
            mScreenshotDisposable.dispose();
        }

        if (mRestartFromSkin) {
            return;
        }
        if (!mOnCreateFinished) {
            return;
        }
        // Cleared and set to null, so this instance cannot add subscriptions to it any more.
        if(mCompositeSubscription != null) {
            mCompositeSubscription.clear();
            mCompositeSubscription = null;
        }
        if (mClearResWhenDestroy) {
            deinitEnv();
        }
        sMain = null;
        ProcessManager.destroy();
        // finish() may already have destroyed the SignalCenter; the flag stops a second onDestroy
        // call on it.
        if (!signalCenterDestroyedInFinish) {
            getSignalCenter().onDestroy();
        }
        ALIVE = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Set by finish() after it destroys the SignalCenter, so onDestroy does not destroy it again.
     */
    boolean signalCenterDestroyedInFinish = false;

    @Override
    public void finish() {
        // Repeated finish calls, for example from processIntent and onStart for the same intent,
        // return here, so the SignalCenter is torn down only once.
        if (isFinishing()) {
            return;
        }
        CustomLogUtil.keyEventLog(this, "finish");
        getSignalCenter().onDestroy();
        signalCenterDestroyedInFinish = true;
        super.finish();
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // Any exception from the framework call is logged and reported as false, so callers such
        // as onBackPressed and updateStateOnResume are not interrupted.
        try {
            return super.moveTaskToBack(nonRoot);
        } catch (Exception e) {
            TLog.w(TAG, "moveTaskToBack fail with exception=[%s]", e.getMessage());
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.i(TAG, "onActivityResult： " + requestCode);
        System.gc();
    }

    @Override
    public void onBackPressed() {
        CustomLogUtil.keyEventLog(this, "onBackPressed");
        // a second press within two seconds sends the app to the background
        if (mFirstBackTime != 0L && System.currentTimeMillis() - mFirstBackTime <= 2000L) {
            mFirstBackTime = 0L;
            // Marks this background move for onRestart, which treats the next return like a fresh
            // launch and runs StartupVerifier.onLaunch.
            mPerformAsCreate = true;
            PrefUtil.setKey("has_press_back_button", true);
            moveTaskToBack(true);
            return;
        }
        ToastUtil.showMessage(this, "再按一次退出应用", Toast.LENGTH_SHORT);
        mFirstBackTime = System.currentTimeMillis();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only the first gain of focus schedules the service start, delayed 2000 ms on the UI
        // executor; any exception from starting it is ignored.
        if (hasFocus && !hasEverShown) {
            hasEverShown = true;
            UiThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AndroidOAdapter.startService(ModelManager.getContext(),
                                new Intent(ModelManager.getContext(), TService.class));
                    } catch (Exception e) {
                    }
                }
            }, 2000L);
        }
        super.onWindowFocusChanged(hasFocus);
        // One-shot flag: when another component records a denied call-log write, the first focused
        // window shows either the denial activity (when a certain system package is installed) or
        // a dialog, then clears the flag.
        if (hasFocus && PrefUtil.getKeyBoolean("insert_call_permission_deined", false)) {
            if (PackageUtil.isPackageInstalled("com.huawei.systemmanager")) {
                Intent intent = new Intent(this, PermissionDenyActivity.class);
                intent.putExtra("extra_permission_denial_type", 1);
                startActivity(intent);
            } else {
                DialogUtil.showInsertSysCalllogPermissionDeny(this);
            }
            PrefUtil.setKey("insert_call_permission_deined", false);
        }
    }

    /**
     * Starting tab chosen in onInit; a deep link with to_home_tab_index also overwrites it.
     */
    public int startFromIndex = 0;

    public void selectTab(int index){
        // Public entry used by tab clicks and routing; it supplies a fixed second argument to the
        // private overload.
        selectTab(index, 117);
    }

    /**
     * Clamps the index, reports the switch, moves the pager and saves the choice. Negative and
     * too-large indices both become 0; with two tabs, 5 becomes 0 and -1 becomes 0. It does
     * nothing if called before onInit has set mViewPager.
     */
    private void selectTab(int index, int fromTab) {
        if (index < 0) {
            index = 0;
        }
        if (mViewPager == null)
            return;
        if (index >= fragments.size()) {
            index = 0;
        }
        TLog.i(TAG, "selectTab : tabIndex=[%d], mStartSlide=[%d]", index, mStartSlide);
        Map<String, Object> map = new HashMap<>();
        map.put("path_tab_click", index);
        map.put("page_status", AccountUtil.isLogged() ? 1 : 0);
        com.daltedex.smartdialer.usage.StatRecorder.record("path_tab", map);
        // Each fragment learns whether it is the current page before the page lifecycle calls
        // below.
        for (int i = 0; i < fragments.size(); ++i) {
            fragments.get(i).setCurrentPage(i == index);
        }

        mStartSlide = index;
        // Raises the offscreen limit only for indices above 1; with the two tabs built in onInit,
        // the clamped index never exceeds 1.
        if (index > 1) {
            mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        }

        // The page being left gets pageEnd before the new one gets pageStart. Re-selecting the
        // current tab therefore calls pageEnd then pageStart on the same fragment.
        int oldIndex = mViewPager.getCurrentItem();
        TLog.i(TAG, "selectTab : oldIndex=[%d], tabIndex=[%d]", oldIndex, index);
        if (oldIndex >= 0 && oldIndex < fragments.size()) {
            TPDTabFragment fragment = fragments.get(oldIndex);
            // Index 1 is the profit tab, and it takes the login state in its pageEnd; onPause
            // makes the same distinction.
            if (oldIndex == 1) {
                fragment.pageEnd(AccountUtil.isLogged());
            } else {
                fragment.pageEnd();
            }
        }
        if (index >= 0 && index < fragments.size()) {
            TPDTabFragment fragment = fragments.get(index);
            fragment.pageStart();
        }
        // Only the button at the selected index is marked selected, together with its optional
        // push-state image; all others are cleared.
        for (int i = 0; i < fragments.size(); ++i) {
            TPDTabButton btn = tabBarButtons.get(i);
            if (i == index) {
                btn.mainImage.setSelected(true);
                if (btn.mainImageWhenHasPush != null) {
                    btn.mainImageWhenHasPush.setSelected(true);
                }
            }
            else {
                btn.mainImage.setSelected(false);
                if (btn.mainImageWhenHasPush != null) {
                    btn.mainImageWhenHasPush.setSelected(false);
                }
            }
        }
        mViewPager.setCurrentItem(index);

        getSignalCenter().tabSwitchSignal.onNext(index);

        if (index == 0) {
            // Stores the date of the last visit to tab 0 as year-month-day without zero padding,
            // for example 2024-3-5.
            PrefUtil.setKey("matrix_home_page", (new SimpleDateFormat("yyyy-M-d")).format(System.currentTimeMillis()));
        }

        PrefUtil.setKey("tab_selected", index);
        changeStatusBar(index);
        // The class simple name saved here is what onInit matches to restore this tab when a later
        // launch names no tab.
        String fragmentName = fragments.get(index).getClass().getSimpleName();
        PrefUtil.setKey("tab_selected_fragment_name", fragmentName);
    }

    private void handleIntentWithScheme(Intent intent) {

        String action = intent.getAction();
        String data = intent.getDataString();
        String scheme = intent.getScheme();
        Uri uri = intent.getData();

        // The two deeplink handlers run in order, so a to_home_tab_index tab switch happens after
        // any permission guide activity has been started.
        if (uri != null && uri.getPath() != null &&  uri.getPath().equals("/deeplink")) {
            handleIntentSchemeWithPermissionGuidePage(uri);
            handleIntentSchemeWithStartTabIndex(uri);
        }

        TLog.i(TAG, "DeepLink : action =[%s]  data =[%s] scheme =[%s] uri =[%s]", action, data, scheme, uri);

        if (scheme != null && scheme.equals("matrix") && uri != null && uri.getHost().equals("callershow")) {
            if (uri.getPath().equals("/show")) {
                if (fragments != null && fragments.size() > 0) {
                    String tabId = uri.getQueryParameter("tabId");
                    // tabId must be all digits. In range, it selects that tab; out of range, it
                    // selects tab 0. For example, with two tabs, "1" selects 1, "7" selects 0, and
                    // a missing or non-numeric value selects nothing.
                    if(!TextUtils.isEmpty(tabId) && TextUtils.isDigitsOnly(tabId)) {
                        int id = Integer.valueOf(tabId);
                        if (id < fragments.size() && id >= 0) {
                            selectTab(id);
                        } else {
                            selectTab(0);
                        }
                    }

                    String catId = uri.getQueryParameter("catId");
                    int newCatId;
                    //兼容下数字二字符串的情况
                    if (!TextUtils.isEmpty(catId) && TextUtils.isDigitsOnly(catId)) {
                        newCatId = Integer.parseInt(catId);
                    } else {
                        newCatId = -1;
                    }

                    // Negative ids pass only this second check. For example, "12" gives 12, "-3"
                    // gives -3, "-" or "a1" gives -1.
                    if (!TextUtils.isEmpty(catId) && catId.startsWith("-") && catId.length() >= 2 && TextUtils.isDigitsOnly(catId.substring(1))) {
                        newCatId = Integer.parseInt(catId);
                    }

                    Map<String, Object> params = new HashMap<>();
                    params.put("source",uri.getQueryParameter("source"));

                    // With a catId, the category change waits until the placeholder is likely
                    // ready: 100 ms if it reports isInit, otherwise 2000 ms. Without one, only the
                    // tabId is recorded.
                    if (!TextUtils.isEmpty(catId)) {

                        // This cast relies on the placeholder being at FRAGMENT_MATRIX, as set up
                        // in onInit.
                        TPDMatrixPlaceHolderFragment matrixPlaceHolderFragment
                                = (TPDMatrixPlaceHolderFragment)fragments.get(FRAGMENT_MATRIX);

                        long delay = 2000;
                        if(matrixPlaceHolderFragment.isInit()){
                            delay= 100;
                        }

                        // Copied into an effectively final local so the delayed Runnable can
                        // capture it.
                        int finalNewCatId = newCatId;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                matrixPlaceHolderFragment.changeToCatId(finalNewCatId);

                                String callerShowId = uri.getQueryParameter("callershowId");
                                TLog.i(TAG, "show callershow with id = " + callerShowId);

                                // Opens the detail page only for an all-digits callershowId while
                                // the network is available; otherwise it records the category
                                // instead of the detail.
                                if (!TextUtils.isEmpty(callerShowId) && TextUtils.isDigitsOnly(callerShowId) && NetworkUtil.isNetworkAvailable()) {
                                    int id = Integer.parseInt(callerShowId);
                                    ShowDetailActivity.start(TPDTabActivity.this, id, finalNewCatId,
                                            SourceManagerFactory.TYPE_DEEP_LINK_ITEM_DETAIL);
                                    params.put("key_show_detail_activity", id);
                                    com.daltedex.smartdialer.usage.StatRecorder.record("path_matrix_callershow_deeplink", params);
                                } else {
                                    params.put("key_cat_activity", finalNewCatId);
                                    com.daltedex.smartdialer.usage.StatRecorder.record("path_matrix_callershow_deeplink", params);
                                }
                            }
                        }, delay);

                    } else {
                        params.put("key_tab_activity", tabId);
                        com.daltedex.smartdialer.usage.StatRecorder.record("path_matrix_callershow_deeplink", params);
                    }

                } else {
                    TLog.i(TAG, "activity has not init");
                }
            }
        }
    }

    /**
     * Reads to_permission_guide from the activity's current intent data. The value "1" starts the
     * accessibility permission activity and records the source; any other value does nothing.
     */
    private void handleIntentSchemeWithPermissionGuidePage(@NonNull Uri uri) {
        Uri data = getIntent().getData();
        String value = data.getQueryParameter("to_permission_guide");
        if(!TextUtils.isEmpty(value) && value.equals("1")){
            TLog.i(TAG, "deeplink uri = %s", data.toString());
            AccessibilityPermissionProcessHaiLaiDianActivity.start(this);
            Map<String, Object> values = new HashMap<>();
            values.put("source", data.getQueryParameter("source"));
            values.put("key_cat_activity", "key_permission_activity");
            com.daltedex.smartdialer.usage.StatRecorder.record("path_matrix_callershow_deeplink", values);
        }
    }

    /**
     * A non-numeric value makes parseInt throw, and the catch ignores it, so no tab changes. An
     * out-of-range number is clamped to 0 by selectTab, while startFromIndex keeps the raw value.
     */
    private void handleIntentSchemeWithStartTabIndex(@NonNull Uri uri) {
        String value = uri.getQueryParameter("to_home_tab_index");
        try {
            if (!TextUtils.isEmpty(value)) {
                this.startFromIndex = Integer.parseInt(value);
                selectTab(startFromIndex);
                TLog.i(TAG, "deeplink uri = %s", uri.toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Acts only on intents whose type is not "webview" and whose action extra is "category", which
     * is what startToCategory builds. The intents from startWebView are ignored here.
     */
    private void handleIntentWithWebView(Intent intent) {
        String type = intent.getStringExtra("type");
        if(!"webview".equals(type)) {
            String action = intent.getStringExtra("action");
            if ("category".equals(action)) {
                String name = intent.getStringExtra("tagName");
                handleIntentSchemeWithCategoryName(name);
            }
        }
    }

    private void handleIntentSchemeWithCategoryName(String name)
    {
        // Switches to the caller-show tab only if it is not already visible, then asks the
        // placeholder to open the named category.
        if(!TextUtils.isEmpty(name) && mTabCallerShow != null && mTabCallerShow.fragment instanceof TPDMatrixPlaceHolderFragment)
        {
            if (mViewPager != null && mViewPager.getCurrentItem() != FRAGMENT_MATRIX) {
                selectTab(FRAGMENT_MATRIX);
            }
            ((TPDMatrixPlaceHolderFragment)mTabCallerShow.fragment).changeToCatName(name);
        }
    }

    /**
     * Shared routing for onCreate and onNewIntent. It must run after onInit, because both handlers
     * read fragments and mTabCallerShow.
     */
    private void handleOfficialPush(Intent intent) {
        handleIntentWithScheme(intent);
        handleIntentWithWebView(intent);
    }

    boolean hasNotify = false;

    @Override
    protected void onPause() {
        CustomLogUtil.keyEventLog(this, "onPause");
        super.onPause();
        if (mRestartFromSkin) {
            return;
        }

        try {
            // Undoes the registration from onStart. The catch covers the framework's exception
            // when the receiver is not registered.
            unregisterReceiver(mHomeKeyReceiver);
        } catch (Exception e) {

        }

        com.daltedex.smartdialer.usage.StatRecorder.recordActive("eden_path_active_out", "page_name", TPDTabActivity.class.getName());
        // Mirrors doResume: the visible page gets pageEnd here and pageStart there, with the same
        // special case for index 1.
        int index = mViewPager.getCurrentItem();
        if (index >= 0 && index < fragments.size()) {
            TPDTabFragment fragment = fragments.get(index);
            if (index == 1) {
                fragment.pageEnd(AccountUtil.isLogged());
            } else {
                fragment.pageEnd();
            }
        }
        // While sDrawn is false, the flag is set to true DELAY_CHECK_STARTUP_FLAG (10000) ms after
        // the pause, using the activity's handler.
        if (!ScrollableCheckItem.sDrawn) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScrollableCheckItem.sDrawn = true;
                }
            }, DELAY_CHECK_STARTUP_FLAG);
        }
    }

    @Override
    public void onLowMemory() {
        CustomLogUtil.keyEventLog(this, "onLowMemory");
        super.onLowMemory();
    }

    /**
     * Startup work run once from onCreate after setContentView. It records the launch source,
     * builds the tabs, lets StartupVerifier decide on a popup, and starts the launch ad only for
     * launcher starts without that popup.
     */
    protected void doCreate(Intent intent) {
        CoinsStatRecorder.recordEventPair("path_matrix_caller_show_new", "launch_app");

        if ("com.daltedex.callershow_widget_action".equals(intent.getAction())) {
            StatRecorder.record("path_plugin", "key_plugin_main_click", 1);
        }

        boolean fromLauncher = false;
        Set<String> categories = intent.getCategories();
        if (null != intent && null != categories && categories.contains(Intent.CATEGORY_LAUNCHER)) {
            fromLauncher = true;
            StatRecorder.record("path_matrix_callershow", "callershow_launch", "1");
        }

        PerformanceMonitor.monitorMemoryUsage("startup", DELAY_CHECK_STARTUP_FLAG);

        TLog.i(TAG, "onCreate");
        updateUIOnCreate();
        boolean showPopup = StartupVerifier.onLaunch(TPDTabActivity.this);
        TLog.i(TAG, "showPopup %b fromLauncher %b", showPopup, fromLauncher);
        if (!showPopup) {
            if (fromLauncher) {
                com.daltedex.smartdialer.usage.StatRecorder.record("path_splash_exsit_ad_opt", "touch_splash", "launcher");
                StartupCommercialManager.getInstance().decideShowCommercialAdAndCacheInfo(this, AdsConstant.getStartUpTu());
            }
        }
        // The stored counter grows while it is at most 3 and then stays at 4. The login event
        // fires only when the new value is at most 1, which is the first creation. For example,
        // stored 0 becomes 1 and fires; stored 1 becomes 2 and does not; stored 4 stays 4.
        int tplay = PrefUtil.getKeyInt("tmain_slide_create_time", 0);
        if (tplay <= 3) {
            ++tplay;
            PrefUtil.setKey("tmain_slide_create_time", tplay);
        }
        if (tplay <= 1) {
            java.util.Map<String, Object> values = new java.util.HashMap<String, Object>();
            values.put("launch", 1);
            com.daltedex.smartdialer.usage.StatRecorder.recordCustomEvent("event_android_login", values);
        }
        // Starts the ad cache only when an auth token exists.
        if (!TextUtils.isEmpty(AccountUtil.getAuthToken())) {
            CacheTuUtilNew.startCacheAll();
        }
        TLog.d(TAG, "onCreate finish");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ALIVE = true;
        CustomLogUtil.keyEventLog(this, "onCreate");
        TLog.i("PerformanceMonitor", "TPDTabActivity.onCreate.begin");
        // Passing null instead of savedInstanceState stops fragment restore, together with
        // onSaveInstanceState.
        super.onCreate(null);
        ModelManager.getInst().registerContentObserver(getApplicationContext(), true);
        PerformanceMonitor.recordTimestamp("startup", System.currentTimeMillis());
        // Starts the asynchronous policy check early; its dialog appears later only if the
        // activity is still alive.
        checkUpdatePolicy();
        // Reset on each creation, so the lifecycle early returns that test this flag do not apply
        // to this instance.
        mRestartFromSkin = false;
        StartupStuff.doInThreadBeforeActivityCreate();
        Intent intent = getIntent();
        ProcessManager.getInst().onForegroundStartupStarted();
        MemoryCacheManager.getsInst().setKeyLong("click_icon_time", System.currentTimeMillis());
        com.daltedex.smartdialer.usage.StatRecorder.record("path_usage_sequence", "usage_id", "000");
        // The layout must be set before doCreate, because onInit looks up the pager and tab
        // container in it.
        setContentView(SkinManager.getInst().inflate(this, com.daltedex.eden.R.layout.activity_main));
        doCreate(intent);
        handleOfficialPush(intent);
        StartupStuff.doInThreadAfterActivityCreate(this);
        // Set only after tabs and intent routing are done; onDestroy depends on it to decide
        // whether to clean up.
        mOnCreateFinished = true;
        TLog.i("PerformanceMonitor", "TPDTabActivity.onCreate.end");

        addScreenshot();
        EzUpgradeClient.INSTANCE.checkUpgrade(this);
    }

    /**
     * Watches for screenshots on the io scheduler and handles them on the main thread. An empty
     * path shows an error toast. The same path as last time is ignored, so repeated events for one
     * screenshot open a single dialog. The feedback dialog opens only while this app is in front.
     */
    private void addScreenshot() {
        mScreenshotDisposable = RxScreenshotDetector.start(this).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {

                    private String lastPath;

                    @Override
                    public void accept(String path) throws Exception {
                        if (TextUtils.isEmpty(path)) {
                            ToastUtil.showMessage(TPDTabActivity.this, "截图出现异常");
                            return;
                        }

                        if (path.equals(lastPath)) {
                            return;
                        }


                        lastPath = path;

                        if (PackageUtil.isOurAppAtTopNoOts(TPDTabActivity.this)) {
                            NewStatRecorder.recordEvent("path_callershow_screenshot", "screenshot_find", null);
                            FeedbackEntranceDialog.start(TPDTabActivity.this, path.toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Resume work for the logged-in path of onResume: records activity, resumes the environment,
     * applies the one-shot resume flags, schedules the offscreen limit change, and calls pageStart
     * on the visible page.
     */
    void doResume() {
        com.daltedex.smartdialer.usage.StatRecorder.recordActive("eden_path_active_in", "page_name", TPDTabActivity.class.getName());
        com.daltedex.smartdialer.usage.StatRecorder.realTimeSend();
        StartupStuff.resumeEnvWithContext(getApplicationContext());
        updateStateOnResume();
        updateUIOnResume();
        ProcessManager.getInst().postDelayToRunAfterStartupFinished(new ViewPagerSetOffScreenRunnable(), 2000L);
        int index = mViewPager.getCurrentItem();
        if (index >= 0 && index < fragments.size()) {
            TPDTabFragment fragment = fragments.get(index);
            fragment.pageStart();
        }

        // The permission_setting_click flag is cleared on every resume in which it was set.
        if (PrefUtil.getKeyBoolean("permission_setting_click", false)) {
            PrefUtil.setKey("permission_setting_click", false);
        }
        PrefUtil.setKey("tpd_tab_activity_resume_ts", System.currentTimeMillis());
        checkPermissionRecord();
    }

    /**
     * Compares six stored permission states with live checks. It writes and records a state only
     * when it changed. For example, a toast permission stored false but now granted writes true
     * and records one event; later resumes with no change record nothing.
     */
    private void checkPermissionRecord() {
        boolean lastToast = PrefUtil.getKeyBoolean("caller_show_permission_toast", false);
        boolean lastNoti = PrefUtil.getKeyBoolean("caller_show_permission_noti", false);
        boolean lastSetting = PrefUtil.getKeyBoolean("caller_show_permission_setting", false);
        boolean lastLockScreen = PrefUtil.getKeyBoolean("caller_show_permission_lockscreen", false);
        boolean lastAutoBoot = PrefUtil.getKeyBoolean("caller_show_permission_autoboot", false);
        boolean lastBackShow = PrefUtil.getKeyBoolean("caller_show_permission_background", false);
        boolean newToast = CallerShowUtils.checkFloatingWindowPermission(this);
        boolean newNoti = CallerShowUtils.checkNotificationSettingPermission(this);
        boolean newSetting = CallerShowUtils.checkSysModifyPermission(this);
        boolean newLockScreen = CallerShowUtils.checkShowInLockScreenPermission();
        boolean newAutoBoot = CallerShowUtils.checkAutoBootPermission();
        boolean newBackShow = CallerShowUtils.checkBackShowPermission();

        if (newToast != lastToast) {
            PrefUtil.setKey("caller_show_permission_toast", newToast);
            StatRecorder.record("path_matrix_caller_show", "permission_toast", newToast);
        }
        if (newNoti != lastNoti) {
            PrefUtil.setKey("caller_show_permission_noti", newNoti);
            StatRecorder.record("path_matrix_caller_show", "permission_noti", newNoti);
        }
        if (newSetting != lastSetting) {
            PrefUtil.setKey("caller_show_permission_setting", newSetting);
            StatRecorder.record("path_matrix_caller_show", "permission_setting", newSetting);
        }
        if (newLockScreen != lastLockScreen) {
            PrefUtil.setKey("caller_show_permission_lockscreen", newLockScreen);
            StatRecorder.record("path_matrix_caller_show", "permission_lockscreen", newLockScreen);
        }
        if (newAutoBoot != lastAutoBoot) {
            PrefUtil.setKey("caller_show_permission_autoboot", newAutoBoot);
            StatRecorder.record("path_matrix_caller_show", "permission_autoboot", newAutoBoot);
        }
        if (newBackShow != lastBackShow) {
            PrefUtil.setKey("caller_show_permission_background", newBackShow);
            StatRecorder.record("path_matrix_caller_show", "permission_backshow", newBackShow);
        }

    }

    /**
     * The status bar is transparent only while the caller-show page is selected; every other tab
     * gets an opaque one.
     */
    private void changeStatusBar(int index) {

        if (index == fragments.indexOf(mTabCallerShow.fragment)) {
            StatusBarUtil.setTransparentStatusBar(this,true);
        }else{
            StatusBarUtil.setTransparentStatusBar(this,false);
        }


    }

    @Override
    protected void onRestart() {
        CustomLogUtil.keyEventLog(this, "onRestart");
        super.onRestart();
        // As in onStart, the activity closes when the memory-monitor popup is showing.
        if(MemoryMonitor.getInst().isPopupAlive()) {
            finish();
            return;
        }

        boolean newTask = mOnNewIntent;
        mOnNewIntent = false;
        // After a back-button move to the background or a home-key stop, StartupVerifier.onLaunch
        // runs again as on a fresh launch, then both flags are reset.
        if (mPerformAsCreate || mStoppedByHomeKey) {
            if (!StartupVerifier.onLaunch(this) &&
                    StartupCommercialManager.getInstance().isTimeoutFromExposed(5 * 60 * 1000)) {
            }
            mStoppedByHomeKey = false;
        }
        if (mPerformAsCreate) {
            mPerformAsCreate = false;
        }
        TLog.i(TAG, "onRestart this=" + this);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onNewIntent(Intent intent) {
        CustomLogUtil.keyEventLog(this, "onNewIntent");
        super.onNewIntent(intent);
        // An intent with exit=true closes the activity before it replaces the current intent.
        if(intent != null){
            boolean exit = intent.getBooleanExtra("exit", false);
            if(exit){
                finish();
                return;
            }
        }
        // The later getIntent() calls read the new intent, so the routing below uses it.
        setIntent(intent);
        TLog.i(TAG, "TPDTabActivity.onNewIntent this=" + this);
        TLog.i("VOIPENGINEPUSH", "onNewIntent");

        handleOfficialPush(intent);

        if (getIntent() != null &&
                getIntent().getBooleanExtra("launch_from_permission", false)) {
            com.daltedex.smartdialer.usage.StatRecorder.record("path_plugin", "launch_from_permission", "1");
        }

        // EXTRA_REMAIN stops handling after the push routing: no quick-entry, recreate or tab
        // handling follows.
        if (getIntent().getBooleanExtra(EXTRA_REMAIN, false)) {
            return;
        } else {
            handleQuickEntryClick(intent);
        }

        boolean recreate = getIntent().getBooleanExtra(EXTRA_RECREATE, false);
        // Recreate path: this instance finishes without deinitEnv, and the same intent is started
        // again with the recreate flag turned off, so the new instance does not loop.
        if (recreate) {
            mClearResWhenDestroy = false;
            finish();
            Intent i = getIntent();
            i.putExtra(EXTRA_RECREATE, false);
            startActivity(i);
            return;
        }

        int slide = SLIDE_EMPTY;
        PrefUtil.getKeyBoolean("pref_need_switch_to_dialer", false);

        // Tab handling is skipped only for a plain ACTION_MAIN intent with no EXTRA_DATA or
        // EXTRA_SLIDE. Every other intent, including one with no action, goes through
        // processIntent.
        if (!(getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN) && !newIntentHasImportantExtra(getIntent()))) {
            slide = processIntent(getIntent());
            if (slide != SLIDE_EMPTY) {
                if (slide == FRAGMENT_MATRIX) {
                    TPDMatrixPlaceHolderFragment f = (TPDMatrixPlaceHolderFragment) fragments.get(FRAGMENT_MATRIX);
                    // EXTRA_CALLERSHOW_CAT_ID applies only when the slide is the caller-show page,
                    // and it changes the category before selectTab shows that page.
                    if (getIntent().hasExtra(EXTRA_CALLERSHOW_CAT_ID)) {
                        f.changeToCatId(getIntent().getIntExtra(EXTRA_CALLERSHOW_CAT_ID, -1));
                    }
                }
            }
        }

        if (slide != SLIDE_EMPTY) {
            String feedsTu = getIntent().getStringExtra("feeds_tu");
            int tu = TextUtils.isEmpty(feedsTu) ? 0 : Integer.valueOf(feedsTu);
            // Both branches select the slide; only a positive feeds_tu value is passed on to the
            // two-argument overload.
            if (tu > 0) {
                selectTab(slide, tu);
            } else {
                selectTab(slide);
            }
        }

        // Tells the next onRestart that a new intent came in; onRestart clears it.
        mOnNewIntent = true;
    }

    /**
     * Tries to start a fixed external activity in a new task when the keep-alive switch is on and
     * the OS check is false. It stops at two attempts per day: the first call with count 0 and an
     * old date runs and stores count 1 and today's date, the second runs with count 1 and stores
     * 2, and the third sees count 2 with today's date and skips.
     */
    private void notifyCrazyReaderActivity(final Context context) {
        if (!EzalterUtil.isKeepAliveEnable()) {
            return;
        }

        if (OSUtil.isMiui()) {
            Log.d("reader_crazy", "device is xiao mi");
        } else {

            String invoke_count_key = "INVOKE_CRAZY_READER_TIMES_" + DateUtil.today();
            int invoke_count = PrefUtil.getKeyInt(invoke_count_key, 0);
            String today = DateUtil.today();
            String invoke_date = PrefUtil.getKeyString("INVOKE_CRAZY_READER_DATE", "");

            if (!today.equals(invoke_date) || invoke_count <= 1) {

                Map<String, Object> map = new HashMap<>();
                map.put("on", 1);
                map.put("app_name", "com.daltedex.crazyreader");
                StatRecorder.record("path_plugin", map);

                Log.d("reader_crazy", "try notify ！");
                try {
                    Intent intent = new Intent("com.daltedex.crazyreader.STICKY_ACTIVITY");
                    intent.setPackage("com.daltedex.crazyreader");
                    intent.putExtra("source", context.getApplicationInfo().packageName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    PackageManager packageManager = context.getPackageManager();
                    // The activity is started only if the package manager resolves it, so a
                    // missing target records status false instead of throwing; the counters are
                    // stored either way.
                    List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                    boolean result = false;

                    if (resolveInfos != null && !resolveInfos.isEmpty()) {
                        context.startActivity(intent);
                        Log.d("reader_crazy", "notify ！");
                        result = true;
                    }
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("status", result);
                    map1.put("app_name", "com.daltedex.crazyreader");
                    StatRecorder.record("path_wake_up_status", map1);

                    // The count key includes today's date, so each day's count starts at 0.
                    PrefUtil.setKey("INVOKE_CRAZY_READER_TIMES_" + DateUtil.today(), invoke_count + 1);
                    PrefUtil.setKey("INVOKE_CRAZY_READER_DATE", DateUtil.today());

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("reader_crazy", "notify error！" + e.getMessage());
                }

            } else {
                Log.d("reader_crazy", "today has not notify");
            }
        }
    }

    /**
     * The same two-attempts-per-day launch as notifyCrazyReaderActivity, using its own preference
     * keys and a different target package.
     */
    private void notifyLiteratureActivity(final Context context) {
        if (!EzalterUtil.isKeepAliveEnable()) {
            return;
        }

        if (OSUtil.isMiui()) {
            Log.d("reader_literature", "device is xiao mi");
        } else {

            String invoke_count_key = "INVOKE_LITERATURE_TIMES_" + DateUtil.today();
            int invoke_count = PrefUtil.getKeyInt(invoke_count_key, 0);
            String today = DateUtil.today();
            String invoke_date = PrefUtil.getKeyString("INVOKE_LITERATURE_DATE", "");

            if (!today.equals(invoke_date) || invoke_count <= 1) {

                Map<String, Object> map = new HashMap<>();
                map.put("on", 1);
                map.put("app_name", "com.daltedex.literature");
                StatRecorder.record("path_plugin", map);

                Log.d("reader_literature", "try notify ！");
                try {
                    Intent intent = new Intent("com.daltedex.literature.STICKY_ACTIVITY");
                    intent.setPackage("com.daltedex.literature");
                    intent.putExtra("source", context.getApplicationInfo().packageName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    PackageManager packageManager = context.getPackageManager();
                    List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                    boolean result = false;

                    if (resolveInfos != null && !resolveInfos.isEmpty()) {
                        context.startActivity(intent);
                        Log.d("reader_literature", "notify ！");
                        result = true;
                    }
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("status", result);
                    map1.put("app_name", "com.daltedex.literature");
                    StatRecorder.record("path_wake_up_status", map1);

                    PrefUtil.setKey("INVOKE_LITERATURE_TIMES_" + DateUtil.today(), invoke_count + 1);
                    PrefUtil.setKey("INVOKE_LITERATURE_DATE", DateUtil.today());

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("reader_literature", "notify error！" + e.getMessage());
                }

            } else {
                Log.d("reader_literature", "today has not notify");
            }
        }
    }

    @Override
    public void showDialog(boolean b) {
        TLog.w(TAG,"EzUpgradeClient showDialog show:"+b);
    }

    @Override
    public void onDialogDismiss() {
        TLog.w(TAG,"EzUpgradeClient onDialogDismiss");
    }

    /**
     * Gives EzUpgradeClient this activity as the host for its upgrade UI.
     */
    @Override
    public FragmentActivity activity() {
        return this;
    }

    /**
     * Uses the application context, so FLAG_ACTIVITY_NEW_TASK is required. The intent reaches
     * handleIntentWithWebView, which opens the named category on the caller-show tab.
     */
    public static void startToCategory(@NonNull String name) {

        Intent intent = new Intent(TPApplication.getAppContext(), TPDTabActivity.class);
        intent.putExtra("action", "category");
        intent.putExtra("tagName", name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TPApplication.getAppContext().startActivity(intent);
    }

    /**
     * Starts this activity with type "webview" and the url; the intent routing in this class does
     * not act on such intents.
     */
    public static void startWebView(@NonNull String url) {

        Intent intent = new Intent(TPApplication.getAppContext(), TPDTabActivity.class);
        intent.putExtra("type", "webview");
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TPApplication.getAppContext().startActivity(intent);
    }

    /**
     * Sends an implicit intent that carries only the deep link data, so the system chooses the
     * target from the URI. NEW_TASK is added only for non-activity contexts, as Android requires
     * when such a context starts an activity.
     */
    public static void start(Context context, @NonNull String deeplink) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(deeplink));
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
