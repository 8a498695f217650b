package com.eldedor.android.mediation.api;

import android.view.View;

/**
 * The media part (image, video) of an embedded ad.
 */
public interface ISSPMedia {
    View getMediaView();

    void loadMedia();

    boolean supportCut();

    void recycle();
}
