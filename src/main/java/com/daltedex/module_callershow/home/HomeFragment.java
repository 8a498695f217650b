/*
 * Home page of caller shows: it hosts a ShowListFragment as a child, adds a search entrance and
 * runs an ad helper. The factory methods pack the category list and default category name into the
 * arguments. onCreate reads them back and builds the deep-link variant of the list when the
 * deep-link key holds a non-empty name. Visibility callbacks bracket a display session:
 * onFragmentVisible stamps mEnterTime and refreshes the ad, and onFragmentInvisible reports the
 * elapsed time and the size of ShowListAdapter.sItemIds, then resets both.
 */
package com.daltedex.module_callershow.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import annotations.fragment.FragmentAnnotation;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.base.SkinManager;
import com.daltedex.module_callershow.commercial.ShowDetailCommercialHelper;
import com.daltedex.module_callershow.constants.NewStatRecorder;
import com.daltedex.module_callershow.net.models.ShowCategoryModel;
import com.daltedex.module_callershow.search.SearchActivity;
import com.daltedex.module_callershow.showlist.ShowListAdapter;
import com.daltedex.module_callershow.showlist.ShowListFragment;
import com.daltedex.module_callershow.util.FragmentUtil;
import com.tool.matrix_magicring.StringResolver;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 首页Fragment
 */

@FragmentAnnotation
public class HomeFragment extends CallerShowFragment {
    public static final String KEY_DATA_SETS = StringResolver.resolve("");
    public static final String KEY_DEFAULT_CAT_NAME = StringResolver.resolve("");
    public static final String KEY_DEFAULT_CAT_NAME_FROM_DEEPLINK = StringResolver.resolve("");
    private static final String TAG = StringResolver.resolve("");
    /**
     * Created in onCreate and attached in onViewCreated, so it must exist before the view is
     * built.
     */
    private ShowListFragment mListFragment;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Zero means no open display session; onFragmentVisible sets it and onFragmentInvisible clears
     * it after reporting.
     */
    private long mEnterTime;

    private ShowDetailCommercialHelper mShowDetailCommercialHelper;
    private View searchView;

    /**
     * Delegates with fromDeepLink false, so the deep-link key is never written and onCreate takes
     * the plain branch.
     */
    public static HomeFragment newInst(List<ShowCategoryModel.Data> categoryList, String categoryName) {
        TLog.i(TAG, StringResolver.resolve(""), categoryName);
        return newInst(categoryList, categoryName, false);
    }

    private void statRecord() {
        StatRecorder.record(StringResolver.resolve(""), StringResolver.resolve(""), 1);
    }

    public static HomeFragment newInst(List<ShowCategoryModel.Data> categoryList, String categoryName, boolean fromDeepLink) {
        TLog.i(TAG, StringResolver.resolve("") + fromDeepLink, categoryName);
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        // The cast needs a Serializable list implementation such as ArrayList; any other kind
        // throws ClassCastException.
        bundle.putSerializable(KEY_DATA_SETS, (Serializable) categoryList);
        bundle.putSerializable(KEY_DEFAULT_CAT_NAME, categoryName);
        // With fromDeepLink true the name is stored under both keys. A null or empty name still
        // sends onCreate down the plain branch, because the check uses TextUtils.isEmpty.
        if (fromDeepLink) {
            bundle.putString(KEY_DEFAULT_CAT_NAME_FROM_DEEPLINK, categoryName);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TLog.i(TAG, StringResolver.resolve(""));
        // getArguments() must be non-null, so instances have to come from newInst; the plain
        // constructor would make this throw NullPointerException.
        if (TextUtils.isEmpty(getArguments().getString(KEY_DEFAULT_CAT_NAME_FROM_DEEPLINK, ""))) {
            mListFragment = ShowListFragment.newInstance(getArguments().getSerializable(KEY_DATA_SETS), getArguments().getString(KEY_DEFAULT_CAT_NAME));
        } else {
            mListFragment = ShowListFragment.newInstance(getArguments().getSerializable(KEY_DATA_SETS), getArguments().getString(KEY_DEFAULT_CAT_NAME_FROM_DEEPLINK), true);
        }
        setPageName(StringResolver.resolve(""));
        statRecord();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses container.getContext(), so the fragment must be placed inside a parent container.
        return SkinManager.getInst().inflate(container.getContext(), R.layout.cs_fragment_home_ez, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the subscriptions and drops the field; the null check keeps a repeated call from
        // dereferencing null.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
            mCompositeSubscription = null;
        }
        if (mShowDetailCommercialHelper != null) {
            mShowDetailCommercialHelper.onDestroy();
        }
    }

    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
        // Reports only when a session is open. Resetting mEnterTime to 0 stops a second invisible
        // callback from reporting again. Example: visible at 10000 ms and invisible at 13500 ms
        // gives showTime 3500.
        if (mEnterTime > 0) {
            try {
                long showTime = System.currentTimeMillis() - mEnterTime;
                HashMap<String, Object> map = new HashMap<>();
                map.put(StringResolver.resolve(""), showTime);
                map.put(StringResolver.resolve(""), StringResolver.resolve(""));
                map.put(StringResolver.resolve(""), ShowListAdapter.sItemIds.size());
                NewStatRecorder.recordEvent(StringResolver.resolve(""), StringResolver.resolve(""), map);
                mEnterTime = 0L;
                // sItemIds is static and shared with ShowListAdapter, so clearing it restarts the
                // count for the next session. If anything above throws, the exception is swallowed
                // and neither reset happens, so the next invisible callback reports the longer
                // span.
                ShowListAdapter.sItemIds.clear();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        mEnterTime = System.currentTimeMillis();

        if (mShowDetailCommercialHelper != null) {
            // Before onViewCreated the helper is null and this is skipped; onViewCreated fetches
            // an ad itself.
            mShowDetailCommercialHelper.fetchAd();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Places the same mListFragment built in onCreate into the container each time the view is
        // created.
        FragmentUtil.replaceFragmentWithNoAnimation(getChildFragmentManager(), R.id.cs_fl_show_list_container, mListFragment);
        // A new helper is made for each view; the previous one is destroyed in onDestroyView.
        mShowDetailCommercialHelper = new ShowDetailCommercialHelper(getContext(), view);
        mShowDetailCommercialHelper.fetchAd();
        searchView = view.findViewById(R.id.search_view);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.b.a_2.a(v);
                SearchActivity.start(getContext());
            }
        });
    }

    /**
     * Lets callers trigger the same search launch as a tap; it does nothing until the view exists.
     */
    public void searchClick() {
        if (searchView != null) {
            searchView.performClick();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is attached, and mListFragment exists only after
        // onCreate, so forwarding waits for both.
        if (isAdded() && mListFragment != null) {
            mListFragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
