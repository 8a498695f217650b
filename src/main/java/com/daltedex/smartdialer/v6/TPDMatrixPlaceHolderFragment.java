/*
 * Tab fragment that hosts a CallerShowHomeFragment child, but only once an auth token exists or
 * the wait for one ends. onVisibleCreateView inflates the wrapper and calls waitTokenReady. That
 * method either adds the child at once, or shows a loading fragment and polls for the token.
 * doAddMatrixFragment stops the poll and commits the child. Requests that arrive before the child
 * exists are handled differently: setTabIndex stores the index for creation, changeToCatId sets
 * mNewestFlag, and changeToCatName does nothing.
 */
package com.daltedex.smartdialer.v6;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.R;
import com.daltedex.module_callershow.base.SkinManager;
import com.daltedex.module_callershow.commons.LoadingFragment;
import com.daltedex.module_callershow.home.CallerShowHomeFragment;
import com.daltedex.module_callershow.util.FragmentUtil;
import com.daltedex.smartdialer.utils.LayoutParaUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 魔力铃占位符 Fragment
 */
public class TPDMatrixPlaceHolderFragment extends TPDTabFragment {
    private static final String TAG = "TPDMatrixPlaceHolderFragment";

    private CallerShowHomeFragment mCallerShowHomeFragment;
    /**
     * Set when changeToCatId is called before the child exists. The child then gets
     * changeToCatId(-1) at creation rather than the id that was asked for.
     */
    private boolean mNewestFlag = false;

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Subscription for the token poll. doAddMatrixFragment and onDestroyView clear it so that no
     * later tick commits the child.
     */
    private Subscription mAuthSubscription;
    /**
     * Index passed to CallerShowHomeFragment.newInstance. It only has an effect if setTabIndex
     * sets it before the child is created.
     */
    private int mIndex = 0;

    private void initView(Context context) {
        View view = SkinManager.getInst().inflate(getActivity(), com.tool.matrix_magicring.R.layout.fragment_fate_wrapper_statusbar);
        mRootView.addView(view, LayoutParaUtil.fullPara());
        waitTokenReady();
    }


    private void waitTokenReady() {
        if (TextUtils.isEmpty(AccountUtil.getAuthToken())) {
            showLoadingDialog();
            // Ticks once a second, starting after one second, at most 10 times. The first tick
            // that sees a token adds the child. If no token appears, the completion after the
            // tenth tick adds it anyway, so the loading screen lasts about 10 seconds at most.
            // Errors are only logged, and the loading fragment stays shown.
            mAuthSubscription = Observable.interval(1, 1, TimeUnit.SECONDS)
                    .take(10)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                        if (!TextUtils.isEmpty(AccountUtil.getAuthToken())) {
                            doAddMatrixFragment();
                        }
                    }, throwable -> {
                        TLog.e(TAG, "interval error :" + throwable.getMessage());
                        TLog.printStackTrace(throwable);
                    }, this::doAddMatrixFragment);
        } else {
            doAddMatrixFragment();
        }
    }

    private void showLoadingDialog() {
        FragmentUtil.replaceFragmentWithNoAnimation(getChildFragmentManager(), R.id.container,
                LoadingFragment.newInstance(TPDMatrixPlaceHolderFragment.class.getSimpleName()));
    }

    private void doAddMatrixFragment() {
        // Ending the poll here stops further ticks from adding the child again.
        if (mAuthSubscription != null) {
            if (!mAuthSubscription.isUnsubscribed()) {
                mAuthSubscription.unsubscribe();
            }
            mAuthSubscription = null;
        }

        // Created once and reused; this fragment's arguments are copied only at creation.
        if (mCallerShowHomeFragment == null) {
            mCallerShowHomeFragment = CallerShowHomeFragment.newInstance(mIndex);
            if (getArguments() != null) {
                TLog.i(TAG, "args = " + getArguments().toString());
                mCallerShowHomeFragment.setArguments(getArguments());
            }
        }

        // mNewestFlag is never cleared, so every call here applies category -1 again.
        if (mNewestFlag) {
            mCallerShowHomeFragment.changeToCatId(-1);
        }
        // Replaces the loading fragment, if one is shown, in the same container.
        getChildFragmentManager().beginTransaction().replace(R.id.container,mCallerShowHomeFragment).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onVisibleCreateView() {
        Context context = getContext();
        if (context == null) {
            CrashReport.postCatchedException(new IllegalStateException("TPDLiveHometownFragment_onVisibleCreateView_confused_case"));
            if (this.getActivity() != null) {
                this.getActivity().finish();
            }
            return;
        }
        initView(context);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ending the token poll here keeps a late tick from committing into a destroyed view.
        mCompositeSubscription.clear();
        if (mAuthSubscription != null) {
            if (!mAuthSubscription.isUnsubscribed()) {
                mAuthSubscription.unsubscribe();
            }
            mAuthSubscription = null;
        }
    }

    public void changeToCatName(String catName) {
        if (null != mCallerShowHomeFragment) {
            mCallerShowHomeFragment.changeToCatName(catName);
        }
    }

    public void changeToCatId(int id) {
        if (null != mCallerShowHomeFragment) {
            mCallerShowHomeFragment.changeToCatId(id);
        } else {
            mNewestFlag = true;
        }
    }

    public boolean isInit() {
        return mCallerShowHomeFragment != null;
    }

    public void setTabIndex(int index) {
        // While this preference is true, or absent (its default is true), the index is dropped: it
        // is neither stored nor forwarded.
        if (PrefUtil.getKeyBoolean("first_enter_show_list",true)){
            return;
        }
        mIndex = index;
        if (mCallerShowHomeFragment != null) {
            mCallerShowHomeFragment.selectTabByIndex(index);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the child exists there is nothing to forward, and the child does not get this
        // hint later.
        if (mCallerShowHomeFragment != null) {
            mCallerShowHomeFragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
