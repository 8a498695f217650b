package com.daltedex.module_callershow.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.util.FragmentUtil;

/**
 * The caller-show tab's home. Its child tabs are 0 caller shows, 1 ringtones and 2 DIY; the code
 * has no ringtone page, so tab 1 shows the caller-show list as tab 0 does. The list shows one
 * category: the default one, or the one asked for by name or id (a deep link).
 */
public class CallerShowHomeFragment extends Fragment {

    private static final String ARG_TAB_INDEX = "tab_index";
    private static final int TAB_DIY = 2;

    private int mTabIndex;
    private String mCategory;

    public static CallerShowHomeFragment newInstance(int tabIndex) {
        CallerShowHomeFragment fragment = new CallerShowHomeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAB_INDEX, tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTabIndex = getArguments().getInt(ARG_TAB_INDEX, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cs_fragment_caller_show_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showPage();
    }

    private void showPage() {
        if (getView() == null) {
            return;
        }
        Fragment page = mTabIndex == TAB_DIY ? CustomStyleFragment.newInst()
                : HomeFragment.newInst(null, mCategory, mCategory != null);
        FragmentUtil.replaceFragmentWithNoAnimation(getChildFragmentManager(), R.id.cs_home_container, page);
    }

    public void selectTabByIndex(int index) {
        mTabIndex = index;
        showPage();
    }

    /** id -1 is the default list. */
    public void changeToCatId(int id) {
        changeToCatName(id < 0 ? null : String.valueOf(id));
    }

    public void changeToCatName(String catName) {
        mTabIndex = 0;
        mCategory = catName;
        showPage();
    }
}
