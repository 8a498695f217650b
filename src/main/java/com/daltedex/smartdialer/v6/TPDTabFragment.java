package com.daltedex.smartdialer.v6;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.daltedex.smartdialer.BaseFragment;

/**
 * A page of the main screen. Its root is an empty frame; the page fills it in
 * onVisibleCreateView, once, when the page is first current and its view exists. pageStart and
 * pageEnd (BaseFragment) time its stay.
 */
public class TPDTabFragment extends BaseFragment {

    protected ViewGroup mRootView;
    public TPDTabButton tabBarButton;
    private boolean mCurrentPage;
    private boolean mContentCreated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = new FrameLayout(inflater.getContext());
        mContentCreated = false;
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createContentIfVisible();
    }

    public void setCurrentPage(boolean current) {
        mCurrentPage = current;
        createContentIfVisible();
    }

    private void createContentIfVisible() {
        if (mCurrentPage && mRootView != null && !mContentCreated) {
            mContentCreated = true;
            onVisibleCreateView();
        }
    }

    protected void onVisibleCreateView() {
    }
}
