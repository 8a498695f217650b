/*
 * Collects push channels and vendor credentials through chained calls, and LamechManagerImpl reads
 * the fields directly when it initializes push. Each vendor method appends its Channel to
 * mChannelList and stores that vendor's keys, and migrate stores an optional migrate manager.
 * buildEnd ignores the collected state and returns the manager from bbase.lamech().
 */
package com.daltedex.business.func.lamech;

import com.daltedex.business.bbase;
import com.daltedex.lamech.push.Channel;

import java.util.ArrayList;

public class LamechInitBuilder {

    /**
     * Repeating a vendor call adds its channel again, while that vendor's credential fields keep
     * only the last values.
     */
    ArrayList<Channel> mChannelList = new ArrayList<>();//添加复数第三方推送多厂商推送
    String mMiPushAppid = "";//小米推送需要的AppId
    String mMiPushAppKey = "";
    String mOppoPushAppKey = "";//OPPO推送需要的app_key
    String mOppoPushAppSecret = "";//OPPO推送需要的Secret_key
    String mHuaweiAppid = "";//华为推送需要的appid
    /**
     * Null unless migrate is called; while it is null, the manager skips migrating the push
     * switch.
     */
    LamechManager.LamechMigrateManager mLamechMigrateManager;


    /**
     * Private so that instances come only from create.
     */
    private LamechInitBuilder() {
    }

    /**
     * @return LamechInitBuilder
     */
    static LamechInitBuilder create() {
        return new LamechInitBuilder();
    }

    /**
     * 配置华为相关配置，如果不需要使用华为推送可以不调用
     *
     * @param huaweiAppid 华为的AppID
     * @return LamechInitBuilder
     */
    public LamechInitBuilder huawei(String huaweiAppid) {
        mChannelList.add(Channel.HUAWEI);
        mHuaweiAppid = huaweiAppid;
        return this;
    }

    /**
     * 配置Vivo相关配置，如果不需要使用Vivo推送可以不调用
     *
     * @return LamechInitBuilder
     */
    public LamechInitBuilder vivo() {
        mChannelList.add(Channel.VIVO);
        return this;
    }

    /**
     * 配置OPPO相关配置，如果不需要使用OPPO推送可以不调用
     *
     * @param appKey    OPPO AppKey
     * @param appSecret OPPO AppSecret
     * @return LamechInitBuilder
     */
    public LamechInitBuilder oppo(String appKey, String appSecret) {
        mChannelList.add(Channel.OPPO);
        mOppoPushAppKey = appKey;
        mOppoPushAppSecret = appSecret;
        return this;
    }

    /**
     * 配置小米相关配置，如果不需要使用小米推送可以不调用
     *
     * @param appId  MiPush AppId
     * @param appKey MiPush AppKey
     * @return LamechInitBuilder
     */
    public LamechInitBuilder xiaomi(String appId, String appKey) {
        mChannelList.add(Channel.MI_PUSH);
        mMiPushAppid = appId;
        mMiPushAppKey = appKey;
        return this;
    }

    /**
     * 配置腾讯相关配置，如果不需要使用腾讯推送可以不调用
     *
     * @return LamechInitBuilder
     */
    public LamechInitBuilder tpush() {
        mChannelList.add(Channel.TPUSH);
        return this;
    }

    public LamechInitBuilder migrate(LamechManager.LamechMigrateManager lamechMigrateManager) {
        mLamechMigrateManager = lamechMigrateManager;
        return this;
    }

    /**
     * 获取LamechManager
     *
     * @return LamechManager
     */
    public LamechManager buildEnd() {
        // Configuration takes effect only when LamechManagerImpl.init runs after it and reads the
        // builder that buildStart handed out.
        return bbase.lamech();
    }


}
