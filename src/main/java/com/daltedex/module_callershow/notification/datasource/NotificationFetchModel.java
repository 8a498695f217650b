/*
 * Gson-mapped, Serializable holder for a fetched notification decision: whether to notify, a
 * duration, a title and content, plus a ShowItem, each read and written through plain getters and
 * setters. The @SerializedName keys tie each field to a JSON key, so renaming a Java field is
 * harmless, but changing a key string breaks parsing.
 */
package com.daltedex.module_callershow.notification.datasource;

import com.daltedex.module_callershow.model.ShowItem;
import com.google.gson.annotations.SerializedName;
import com.tool.matrix_magicring.StringResolver;

import java.io.Serializable;

public class NotificationFetchModel implements Serializable {
    @SerializedName("need_notify")
    private boolean mNeedNotify;

    @SerializedName("duration")
    private int mDuration;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("content")
    private String mContent;

    @SerializedName("show_item")
    private ShowItem mShowItem;

    public String getContent() {
        return mContent;
    }

    public int getDuration() {
        return mDuration;
    }

    public ShowItem getShowItem() {
        return mShowItem;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isNeedNotify() {
        return mNeedNotify;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setNeedNotify(boolean needNotify) {
        mNeedNotify = needNotify;
    }

    public void setShowItem(ShowItem showItem) {
        mShowItem = showItem;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Builds a debug string by alternating labels from StringResolver.decrypt with each field's
     * value in declaration order; mShowItem goes in through its own toString, and null fields
     * print as "null".
     */
    @Override
    public String toString() {
        return ""
            + StringResolver.decrypt("")
            + mNeedNotify
            + ""
            + StringResolver.decrypt("")
            + mDuration
            + ""
            + StringResolver.decrypt("")
            + mTitle
            + ""
            + StringResolver.decrypt("")
            + mContent
            + ""
            + StringResolver.decrypt("")
            + mShowItem
            + "";
    }
}
