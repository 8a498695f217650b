/*
 * Wires the Lamech push SDK into the app through one shared instance and reports push events.
 * registerInstance creates the instance and hands it to bbase.Ext, and buildStart supplies a fresh
 * builder kept in mBuilder. init sets up preference, platform and SDK info, and then
 * initLamechPush applies the builder's channels, registers data and click callbacks, starts push
 * and hooks activation tokens. recordClick and recordShow feed both LamechPush and bbase.usage(),
 * and the receiver and click listener set here are exposed to the package through getters.
 */
package com.daltedex.business.func.lamech;

import android.content.ContextWrapper;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltedex.business.bbase;
import com.daltedex.business.func.noah.eden.Activator;
import com.daltedex.business.func.noah.eden.TokenProvider;
import com.daltedex.lamech.common.Lamech;
import com.daltedex.lamech.common.log.SimpleLoggerFactory;
import com.daltedex.lamech.common.log.TLog;
import com.daltedex.lamech.push.ActStatus;
import com.daltedex.lamech.push.Channel;
import com.daltedex.lamech.push.DataType;
import com.daltedex.lamech.push.EdStatus;
import com.daltedex.lamech.push.LamechMigrateHelper;
import com.daltedex.lamech.push.LamechPush;
import com.daltedex.lamech.push.PushAnalyzeInfo;
import com.tool.matrix_magicring.StringResolver;

import java.util.HashMap;
import java.util.Map;

public class LamechManagerImpl implements LamechManager {

    private static LamechManagerImpl instance;
    private static final Object lock = new Object();
    private LamechNotifyClickListener mLamechNotifyClickListener;
    private LamechMessageReceiver mLamechMessageReceiver;
    private PreferenceImpl mPreference;
    private PlatformImpl mPlatform;
    private boolean enableTestServer = false;
    /**
     * When false, processNotifyData ignores every intent.
     */
    private boolean mAutoProcessNotifyInBaseActivityEnabled = true;
    /**
     * Starts as an empty builder so that init works without buildStart. init reads whatever
     * builder is current, so channels must be configured before init.
     */
    private LamechInitBuilder mBuilder = LamechInitBuilder.create();

    private LamechManagerImpl() {
    }
    /**
     * 根据构建器中的配置初始化Lamech推送
     */
    private void initLamechPush(@NonNull final LamechInitBuilder initBuilder) {

        TLog.registerLogger(SimpleLoggerFactory.createSimpleLogger(LamechConstants.LOG_TAG));
        // VIVO and TPUSH get no credentials and HUAWEI gets only its app id; a channel listed
        // twice is passed twice.
        if (initBuilder.mChannelList.size() > 0) {
            for (Channel channel : initBuilder.mChannelList) {
                switch (channel) {
                    case MI_PUSH:
                        LamechPush.setThirdpartyPushInfo(channel, initBuilder.mMiPushAppid, initBuilder.mMiPushAppKey);
                        break;
                    case OPPO:
                        LamechPush.setThirdpartyPushInfo(channel, initBuilder.mOppoPushAppKey, initBuilder.mOppoPushAppSecret);
                        break;
                    case VIVO:
                        LamechPush.setThirdpartyPushInfo(channel, "", "");
                        break;
                    case HUAWEI:
                        LamechPush.setThirdpartyPushInfo(channel, initBuilder.mHuaweiAppid, "");
                        break;
                    case TPUSH:
                        LamechPush.setThirdpartyPushInfo(channel, "", "");
                        break;
                    default:
                }
            }
        }


        //注册数据接收器
        LamechPush.registerTypesAndListener(new DataType[]{DataType.RECOMMEND_ANDROID_PUSH_SCHEMA_V1},
                new PushDataReceiver(this));
        // The data receiver and the click listener are both built with this manager.
        LamechPush.setNotificationClickListener(new NotifyClickListenerImpl(this));

        // 迁移推送开关
        if (initBuilder.mLamechMigrateManager != null) {
            // Runs only when the builder got a migrate manager, and passes on its current switch
            // state.
            LamechMigrateHelper.onMigratePushSwitch(initBuilder.mLamechMigrateManager.getCurrentPushSwitch());
        }

        //启动拉取和推送
        LamechPush.start();
        // 注册激活监听器
        Activator.getInstance(bbase.app()).registerActivateListener(new Activator.OnTokenAvailable() {
            @Override
            public void onTokenAvailable(String token) {
                // Every activation token triggers bindToken with TIMELY and then
                // LamechPush.onActivateSuccess.
                bindToken(LamechPush.Trigger.TIMELY);
                LamechPush.onActivateSuccess();
            }
        });

        // Covers a token that already passes checkToken at init. Unlike the listener path, it does
        // not call onActivateSuccess.
        if (TokenProvider.checkToken(bbase.app())) {
            bindToken(LamechPush.Trigger.TIMELY);
        }
    }

    /**
     * Double-checked creation yields one instance, while the bbase.Ext registration runs on every
     * call.
     */
    public static void registerInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LamechManagerImpl();
                }
            }
        }
        bbase.Ext.setLamechManager(instance);
    }

    @Override
    public LamechInitBuilder buildStart() {
        // Discards the earlier builder, so calling buildStart again loses the channels configured
        // on the old one.
        mBuilder = LamechInitBuilder.create();
        return mBuilder;
    }

    /**
     * 自动在基类Activity中处理通知数据或者点击事件
     *
     * @param enabled 默认为true
     */
    @Override
    public void enableAutoProcessNotifyInBaseActivity(boolean enabled) {
        mAutoProcessNotifyInBaseActivityEnabled = enabled;
    }

    @Override
    public void enableTestServer(boolean enableTestServer) {
        this.enableTestServer = enableTestServer;
    }

    @Override
    public String getUserId() {
        // Before init creates the preference store, the fallback is returned.
        return mPreference != null ? mPreference.get(StringResolver.resolve(""), "") : "";
    }

    @Override
    public void init() {
        // The preference and platform objects are recreated on every call and given to Lamech
        // before initLamechPush reads mBuilder. getUserId and setUserId depend on the mPreference
        // created here.
        mPreference = new PreferenceImpl(bbase.app());
        mPlatform = new PlatformImpl();
        Lamech.getInstance().initSDK(LamechSdkInfo.INFO);
        Lamech.getInstance().initPlatform(mPlatform);
        Lamech.getInstance().initPreference(mPreference);
        initLamechPush(mBuilder);
    }

    @Override
    public boolean isTestServerEnabled() {
        return enableTestServer;
    }

    @Override
    public boolean isTurnedOn() {
        return LamechPush.isTurnedOn();
    }

    @Override
    public void onMainActivityResume(String mainActivityClassName) {
        ContextWrapper context = bbase.app();
        String clsName = "";
        // Any failure leaves clsName empty, for example getLaunchIntentForPackage returning null
        // when the package has no launcher activity. The empty name is still passed on together
        // with the given main activity name.
        try {
            clsName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
        } catch (Exception e) {
            //无法获取启动Activity时保持为空
        }
        LamechPush.onMainActivityResume(clsName, mainActivityClassName);

    }

    @Override
    public ActStatus.Info processNotifyClick(PushAnalyzeInfo info, Object data) {
        // Delegates click handling to BBaseLamechHandler and always returns
        // ActStatus.Info.PLACEHOLDER.
        BBaseLamechHandler.handleLamechMessage(bbase.app(), info, data, BBaseLamechHandler.HandleType.CLICK);
        return ActStatus.Info.PLACEHOLDER;
    }

    @Override
    public void processNotifyData(Intent intent) {
        // Only intents that match the expected source extra and carry push info reach the SDK as
        // third-party click data; all others are dropped silently.
        if (intent != null && mAutoProcessNotifyInBaseActivityEnabled) {
            String source = StringResolver.resolve("");
            if (source.equals(intent.getStringExtra(StringResolver.resolve("")))) {
                String pushInfo = intent.getStringExtra(StringResolver.resolve(""));
                if (pushInfo != null) {
                    LamechPush.processThirdPartyClickData(pushInfo);
                }
            }
        }
    }

    /**
     * Forwards to LamechPush only when push info is present, but always writes a usage record
     * holding the status, the info content or null, and a flag saying whether push fields follow.
     * Example: a clean broadcast with unparseable JSON logs the content of CLEAN, null info and
     * false.
     */
    @Override
    public void recordClick(@NonNull ActStatus status, @Nullable ActStatus.Info info, PushAnalyzeInfo pushInfo) {
        //LamechPush点击上报
        if (pushInfo != null) {
            LamechPush.recordClick(status, info, pushInfo);
        }
        //发通用日志
        Map<String, Object> data = new HashMap<>();
        data.put(StringResolver.resolve(""), status.getContent());
        data.put(StringResolver.resolve(""), info != null ? info.getContent() : null);
        if (pushInfo == null) {
            data.put(StringResolver.resolve(""), false);
        } else {
            data.put(StringResolver.resolve(""), true);
            data.put(StringResolver.resolve(""), pushInfo.getBatchId());
            data.put(StringResolver.resolve(""), pushInfo.getCustom());
            data.put(StringResolver.resolve(""), pushInfo.getDataType());
            data.put(StringResolver.resolve(""), pushInfo.getPushChannel());
            data.put(StringResolver.resolve(""), pushInfo.getPushId());
            data.put(StringResolver.resolve(""), pushInfo.getPushSource());
        }
        bbase.usage().record(StringResolver.resolve(""), data);

    }

    /**
     * Mirrors recordClick for display events, using EdStatus and LamechPush.recordShow with the
     * same usage-record layout.
     */
    @Override
    public void recordShow(@NonNull EdStatus status, @Nullable EdStatus.Info info, PushAnalyzeInfo pushInfo) {
        //LamechPush展示上报
        if (pushInfo != null) {
            LamechPush.recordShow(status, info, pushInfo);
        }
        //发通用日志
        Map<String, Object> data = new HashMap<>();
        data.put(StringResolver.resolve(""), status.getContent());
        data.put(StringResolver.resolve(""), info != null ? info.getContent() : null);
        if (pushInfo == null) {
            data.put(StringResolver.resolve(""), false);
        } else {
            data.put(StringResolver.resolve(""), true);
            data.put(StringResolver.resolve(""), pushInfo.getBatchId());
            data.put(StringResolver.resolve(""), pushInfo.getCustom());
            data.put(StringResolver.resolve(""), pushInfo.getDataType());
            data.put(StringResolver.resolve(""), pushInfo.getPushChannel());
            data.put(StringResolver.resolve(""), pushInfo.getPushId());
            data.put(StringResolver.resolve(""), pushInfo.getPushSource());
        }
        bbase.usage().record(StringResolver.resolve(""), data);
    }

    @Override
    public void setLamechMessageReceiver(LamechMessageReceiver receiver) {
        mLamechMessageReceiver = receiver;
    }

    @Override
    public void setNotifyClickListener(LamechNotifyClickListener listener) {
        mLamechNotifyClickListener = listener;
    }

    LamechMessageReceiver getLamechMessageReceiver() {
        return mLamechMessageReceiver;
    }

    LamechNotifyClickListener getNotifyClickListener() {
        return mLamechNotifyClickListener;
    }

    private void bindToken(LamechPush.Trigger trigger) {
    }

    @Override
    public void setUserId(String userId) {
        // The user id is stored only after init, but bindToken and onActivateSuccess run either
        // way.
        if (mPreference != null) {
            mPreference.put(StringResolver.resolve(""), userId);
        }
        bindToken(LamechPush.Trigger.CREATE);
        LamechPush.onActivateSuccess();
    }

    @Override
    public void turnOff() {
        LamechPush.turnOff();
    }

    @Override
    public void turnOn() {
        LamechPush.turnOn();
    }
}
