/*
 * Base for ads whose texts and images the host lays out itself. Subclasses supply the network data
 * and register views, while this class reports the bound space and builds a banner view. getMedia
 * wraps a fresh ImageView that stays empty until loadMedia runs and is emptied again by recycle.
 */
package com.eldedor.android.mediation.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.eldedor.android.mediation.api.IAppDownloadListener;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.ISSPMedia;
import com.eldedor.android.mediation.compat.glide.GlideCompat;

/**
 * An ad the host renders into its own views: its texts and images, and the views it registers for
 * clicks.
 */
public abstract class EmbeddedMaterialImpl extends MaterialImpl implements IEmbeddedMaterial {
    protected IAppDownloadListener appDownloadListener;

    @Override
    public int getMediationSpace() {
        // This is the value MaterialImpl.bind stored, so it is 0 until the mediation core binds
        // the ad.
        return getMaterialSpace();
    }

    public abstract String getActionTitle();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract void setUpExtraLogo(ImageView imageView);

    /** Registers the container (and the registered views) with the ad network; returns the view to show. */
    public abstract View wrapMaterialView(View adContainer, View extraView1, View extraView2, View extraView3,
            View extraView4, View extraView5);

    public abstract boolean registerView(Context context, View view);

    public abstract void unRegisterView();

    public abstract String getBannerUrl();

    /** 1 landscape, 2 portrait */
    public abstract int getImageOrientation();

    public abstract boolean isAppType();

    /** 1 video */
    public abstract int getMediaType();

    /** The banner image. */
    public ISSPMedia getMedia(final Context context, boolean useCache) {
        // Created up front, so getMediaView returns the same view before and after loading, and
        // each getMedia call gets its own view.
        final ImageView imageView = new ImageView(context);
        return new ISSPMedia() {
            @Override
            public View getMediaView() {
                return imageView;
            }

            @Override
            public void loadMedia() {
                String url = getBannerUrl();
                // Without a banner URL the image view stays empty and no load starts.
                if (url != null) {
                    GlideCompat.loadImage(imageView, url);
                }
            }

            @Override
            public boolean supportCut() {
                return true;
            }

            @Override
            public void recycle() {
                // Clearing the drawable drops the image but keeps the view, so loadMedia can fill
                // it again.
                imageView.setImageDrawable(null);
            }
        };
    }
}
