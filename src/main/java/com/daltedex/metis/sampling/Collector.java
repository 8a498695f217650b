package com.daltedex.metis.sampling;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.daltedex.metis.Metis;
import com.daltedex.metis.capture.BitMapUtil;
import com.daltedex.metis.net.HttpHelper;
import com.daltedex.metis.net.IUploadCallback;
import com.daltedex.metis.net.module.RatioListItemBean;
import com.daltedex.metis.util.MetisLogger;
import com.google.gson.Gson;
import com.tool.matrix_magicring.StringResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Collector implements ICollector {
    private static final String SAMPLING_TYPE_BUTTON = StringResolver.resolve("");
    private static final String SAMPLING_TYPE_EXPOSE = StringResolver.resolve("");
    public static final String TAG = Collector.class.getSimpleName();
    public static final int MIN_UPLOAD_INTERVAL = 24 * 60 * 60 * 1000;

    private String mBitmapStr;
    
    private float mRatio = SamplingSettings.getInstance().getDefaultRatio();
    private String mUuid;
    private String mTu;
    private String mPlacementId;
    private String mPlatform;
    private String mType;
    private boolean mIsButtonType;

    {
        mUuid = UUID.randomUUID().toString().replace(StringResolver.resolve(""), "").toUpperCase();
    }
    
    public static class Builder {
        String mTu;
        String mPlacementId;
        String mPlatform;
        String mType;
        boolean mIsButtonType;

        public Builder() {
        }

        public Builder setTu(int tu) {
            mTu = String.valueOf(tu);
            return this;
        }

        public Builder setPid(String placementId) {
            mPlacementId = placementId;
            return this;
        }
        
        public Builder setPlatform(int platform) {
            mPlatform = String.valueOf(platform);
            return this;
        }

        public Builder setAdType(String type) {
            mType = type;
            return this;
        }

        public Builder setSamplingButtonType(boolean isButtonType) {
            mIsButtonType = isButtonType;
            return this;
        }

        public Collector build() {
            Collector collector = new Collector();
            collector.mTu = mTu;
            collector.mPlacementId = mPlacementId;
            collector.mPlatform = mPlatform;
            collector.mType = mType;
            collector.mIsButtonType = mIsButtonType;
            return collector;
        }
    }


    private void doCollect(JSONObject object) {
        if(BitMapUtil.Error != null)
        MetisLogger.d(TAG, StringResolver.resolve("") + BitMapUtil.Error);
        recordSamplingData(StringResolver.resolve(""), null);
        HttpHelper.postSamplingData(object, new IUploadCallback() {
            @Override
            public void onFailure(int errorCode, String reason) {
                MetisLogger.d(TAG, String.format(StringResolver.resolve(""),
                                                 errorCode, reason));
                recordSamplingData(StringResolver.resolve(""), reason);
            }

            @Override
            public void onSuccess() {
                MetisLogger.d(TAG, String.format(StringResolver.resolve("")));
                recordSamplingData(StringResolver.resolve(""), null);
            }
        });
    }

    private void recordSamplingData(String stage, String reason) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringResolver.resolve(""), stage);
        map.put(StringResolver.resolve(""), (reason == null ? "" : reason));
        map.put(StringResolver.resolve(""), mUuid);
        map.put(StringResolver.resolve(""), mTu);
        map.put(StringResolver.resolve(""), mPlacementId);
        map.put(StringResolver.resolve(""), mPlatform);
        map.put(StringResolver.resolve(""), mType);
        map.put(StringResolver.resolve(""), MetisLogger.isDebug());
        map.put(StringResolver.resolve(""), mBitmapStr == null ? 0 : mBitmapStr.length());
        map.put(StringResolver.resolve(""), BitMapUtil.Error == null ? "" : BitMapUtil.Error);
        map.put(StringResolver.resolve(""), String.valueOf(mRatio));

        Metis.getInstance().onStatisticRecord(StringResolver.resolve(""), map);
    }

    @Override
    public void collect() {
        BitMapUtil.Error = null;
        recordSamplingData(StringResolver.resolve(""), null);

        // 未中奖，不进行图片采集
        if(unlucky()) {
            return;
        }

        recordSamplingData(StringResolver.resolve(""), null);

        //同一个tu必须间隔24小时才能再次上传，其他tu不受影响
        if(!isIntervalValid()) {
            return;
        }

        recordSamplingData(StringResolver.resolve(""), null);
        
        Bitmap bitmap = BitMapUtil.getScreenshotBitmapFromActivity(Metis.getInstance().getCurrentActivity());
        try {
            mBitmapStr = BitMapUtil.bitmapToBase64(bitmap);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringResolver.resolve(""), Metis.mListener.getAppName());
            jsonObject.put(StringResolver.resolve(""), Metis.mListener.getPackageName());
            jsonObject.put(StringResolver.resolve(""), Metis.mListener.getVersionName());
            jsonObject.put(StringResolver.resolve(""), mUuid);
            jsonObject.put(StringResolver.resolve(""), mTu);
            jsonObject.put(StringResolver.resolve(""), mPlacementId);
            jsonObject.put(StringResolver.resolve(""), mPlatform);
            jsonObject.put(StringResolver.resolve(""), mType);
            jsonObject.put(StringResolver.resolve(""), mBitmapStr);
            jsonObject.put(StringResolver.resolve(""), mRatio);
            jsonObject.put(StringResolver.resolve(""), MetisLogger.isDebug());
            jsonObject.put(StringResolver.resolve(""), StringResolver.resolve(""));
            if (mIsButtonType) {
                jsonObject.put(StringResolver.resolve(""), SAMPLING_TYPE_BUTTON);
            }
            else {
                jsonObject.put(StringResolver.resolve(""), SAMPLING_TYPE_EXPOSE);
            }

            doCollect(jsonObject);
        } catch (JSONException e) {
            MetisLogger.d(TAG, StringResolver.resolve("") + e.getMessage());
        }
    }

    @Override
    public boolean isIntervalValid() {
        long curTime = System.currentTimeMillis();
        long prevTime = SamplingSettings.getInstance().getLastUploadTime(mTu);
        if((curTime - prevTime) > MIN_UPLOAD_INTERVAL ) {
            SamplingSettings.getInstance().setLastUploadTime(mTu,curTime);
            return true;
        }
        MetisLogger.d(TAG, StringResolver.resolve("") + mTu + StringResolver.resolve(""));

        return false;
    }
    
    @Override
    public boolean unlucky() {
        MetisLogger.d(TAG,StringResolver.resolve("") + mRatio);
        try {
            String listStr = SamplingSettings.getInstance().getSamplingRatioListInfo();
            if(!TextUtils.isEmpty(listStr)) {
                Gson gson = new Gson();
                ArrayList<RatioListItemBean> beans = gson.fromJson(listStr,
                        new com.google.gson.reflect.TypeToken<ArrayList<RatioListItemBean>>(){}.getType());
                if(null != beans && beans.size() > 0) {
                    for (RatioListItemBean bean : beans) {
                        MetisLogger.d(TAG, StringResolver.resolve("") + bean.tu + StringResolver.resolve("") + bean.ratio);
                        if (bean.tu != null && bean.tu.equals(this.mTu) && bean.ratio >= 0 && bean.ratio <= 1) {
                            MetisLogger.d(TAG, StringResolver.resolve("") + bean.tu + StringResolver.resolve("") + bean.ratio);
                            this.mRatio = bean.ratio;
                            break;
                        }
                    }

                }
            }
        }catch (Exception e) {
            //do nothing
        }

        float draw = new Random().nextFloat();
        if (MetisLogger.isDebug()) {
            mRatio = 1.0f;
            MetisLogger.d(TAG, StringResolver.resolve(""));
        }
        boolean unlucky = draw > mRatio;
        MetisLogger.d(TAG, String.format(StringResolver.resolve(""),
                                         draw, mRatio, unlucky));
        return unlucky;
    }
}
