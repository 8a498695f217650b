package com.daltedex.module_callershow.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.daltedex.business.bbase;

/**
 * Resources of the current skin. The app ships one skin, its own resources.
 */
public class SkinManager {

    private static final SkinManager sInst = new SkinManager();

    public static SkinManager getInst() {
        return sInst;
    }

    public View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public View inflate(Context context, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot);
    }

    public int getColor(int colorId) {
        return ContextCompat.getColor(bbase.app(), colorId);
    }

    public Drawable getDrawable(int drawableId) {
        return ContextCompat.getDrawable(bbase.app(), drawableId);
    }
}
