package com.daltedex.module_callershow.home;

import androidx.fragment.app.Fragment;

import com.daltedex.dialer.base.stat.StatRecorder;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of the caller-show module. It is visible while resumed with the user-visible hint set;
 * onFragmentVisible / onFragmentInvisible mark each change, and the stay is recorded under the
 * page's name.
 */
public class CallerShowFragment extends Fragment {

    private String mPageName;
    private boolean mVisible;
    private long mVisibleSince;

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchVisible(isVisibleToUser);
        }
    }

    private void dispatchVisible(boolean visible) {
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        if (visible) {
            onFragmentVisible();
        } else {
            onFragmentInvisible();
        }
    }

    public void onFragmentVisible() {
        mVisibleSince = System.currentTimeMillis();
    }

    public void onFragmentInvisible() {
        Map<String, Object> map = new HashMap<>();
        map.put("page_name", mPageName);
        map.put("second", (int) ((System.currentTimeMillis() - mVisibleSince) / 1000));
        StatRecorder.record("app_keep_page_active", map);
    }
}
