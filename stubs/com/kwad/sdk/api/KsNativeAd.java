/*
 * Stand-in for the Kuaishou ad SDK (outside code): a native (self-rendered) ad.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Declares fewer members than the SDK's real native ad interface, which has further getters and
 * calls.
 */
public interface KsNativeAd {
    void setDownloadListener(KsAppDownloadListener listener);

    String getAppIconUrl();

    String getActionDescription();

    String getAppName();

    String getAdDescription();

    Bitmap getSdkLogo();

    KsImage getVideoCoverImage();

    List<KsImage> getImageList();

    int getMaterialType();

    int getInteractionType();

    View getVideoView(Context context, boolean autoPlay);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onAdShow(KsNativeAd ad);
    }
}
