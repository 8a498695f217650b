/*
 * Shows a loading animation as a fragment. newInstance stores the given text in the arguments
 * bundle, and onCreateView inflates the layout and keeps its GIF and text views. onActivityCreated
 * makes the root background transparent and, only when arguments are present, starts the GIF
 * through AnimationUtil.showLoading. AnimationUtil.hideLoading stops it in both onPause and
 * onDetach.
 */
package com.daltedex.module_callershow.commons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.meta.annotation.Marked;

import com.daltedex.dialer.base.ui.AnimationUtil;
import com.daltedex.module_callershow.R;
import com.tool.matrix_magicring.StringResolver;

import pl.droidsonroids.gif.GifImageView;

/**
 * @Description : Loading动画 Fragment
 */
@Marked
public class LoadingFragment extends Fragment
{
    private GifImageView mGif;
    private TextView mText;

    /**
     * The text goes into the arguments bundle rather than a field because a recreated fragment
     * gets its arguments back but not its fields.
     */
    public static LoadingFragment newInstance(String text)
    {
        LoadingFragment fragment = new LoadingFragment();
        Bundle args = new Bundle();
        args.putString(StringResolver.resolve(""), text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) {
            getView().setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }

        Bundle arguments = getArguments();
        // With no arguments, for example when the fragment was built with the default constructor
        // instead of newInstance, the animation is never started.
        if (arguments == null)
        {
            return;
        }
        arguments.getString(StringResolver.resolve(""));
        AnimationUtil.showLoading(mGif);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cs_frag_loading, container, false);
        mGif = rootView.findViewById(R.id.frag_loading_gif);
        mText = rootView.findViewById(R.id.frag_loading_text);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AnimationUtil.hideLoading(mGif);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause runs before onDetach when the fragment is removed, so hideLoading is called
        // twice for a single removal.
        AnimationUtil.hideLoading(mGif);
    }
}
