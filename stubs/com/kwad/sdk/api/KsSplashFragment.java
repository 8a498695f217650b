/*
 * Stand-in for the Kuaishou ad SDK (outside code): the splash fragment. It shows an empty view,
 * reports the show when resumed, a click on its view, and the end of the splash after 5 s.
 */
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class KsSplashFragment extends Fragment {
    static final long SHOW_TIME_MS = 5000;
    KsSplashScreenAd.SplashScreenAdInteractionListener listener;
    private final Runnable showEnd = () -> {
        if (listener != null) {
            listener.onAdShowEnd();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new FrameLayout(inflater.getContext());
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            listener.onAdShowStart();
            getView().postDelayed(showEnd, SHOW_TIME_MS);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getView().removeCallbacks(showEnd);
    }
}
