/*
 * Tab fragment that inflates a wrapper layout into mRootView when its view is first needed, then
 * hosts one CustomStyleFragment child in the container. Tab-change requests from the child are
 * forwarded to the Action0 last passed to setTabChangeTrigger.
 */
package com.daltedex.smartdialer.v6;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.daltedex.base.tplog.TLog;
import com.daltedex.module_callershow.base.SkinManager;
import com.daltedex.module_callershow.home.CustomStyleFragment;
import com.daltedex.smartdialer.utils.LayoutParaUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tool.matrix_magicring.R;

import rx.functions.Action0;

public class TPDCustomStyleTabPlaceHolderFragment extends TPDTabFragment {

    private Action0 tabChangeTrigger;
    private static final String TAG = "TPDCustomStyleTabPlaceHolderFragment";

    private CustomStyleFragment customStyleFragment;

    private void initView(Context context) {
        View view = SkinManager.getInst().inflate(getActivity(), R.layout.fragment_fate_wrapper);

        mRootView.addView(view, LayoutParaUtil.fullPara());

        // The child is built once and reused, so later calls only commit it again. It gets this
        // fragment's arguments at creation.
        if(customStyleFragment == null) {
            customStyleFragment = CustomStyleFragment.newInst();
            if (getArguments() != null) {
                TLog.i(TAG, "args = " + getArguments().toString());
                customStyleFragment.setArguments(getArguments());
            }
            customStyleFragment.setTriggerTabChange(new Action0() {
                @Override
                public void call() {
                    // The field is read when the child fires, so setTabChangeTrigger works before
                    // or after the child exists. A null trigger makes the request do nothing.
                    if(tabChangeTrigger != null) {
                        tabChangeTrigger.call();
                    }
                }
            });
        }

        // replace removes any fragment already in the container. commitAllowingStateLoss lets the
        // commit go through even after the host has saved its state.
        getChildFragmentManager().beginTransaction().replace(com.daltedex.lottery.R.id.container, customStyleFragment).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onVisibleCreateView() {
        Context context = getContext();
        // Without a context the view cannot be built, so the case is sent to the crash report and
        // the activity is finished.
        if (context == null) {
            CrashReport.postCatchedException(new IllegalStateException("TPDLiveHometownFragment_onVisibleCreateView_confused_case"));
            if (this.getActivity() != null) {
                this.getActivity().finish();
            }
            return;
        }
        initView(context);
    }

    public void setTabChangeTrigger(Action0 action) {
        tabChangeTrigger = action;
    }
}
