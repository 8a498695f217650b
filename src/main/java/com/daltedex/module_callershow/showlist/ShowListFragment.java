/*
 * Shows one category's caller-show page, titled with its category name. newInstance puts the data
 * sets, the category name and the deep-link flag into the fragment's arguments. onCreateView reads
 * the name back and falls back to the default-list title when there is none.
 */
package com.daltedex.module_callershow.showlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.daltedex.module_callershow.R;

import java.io.Serializable;

/**
 * The caller-show list of one category. The shows come from the content server; the page names
 * its category (the default list when none).
 */
public class ShowListFragment extends Fragment {

    private static final String ARG_DATA_SETS = "data_sets";
    private static final String ARG_CAT_NAME = "cat_name";
    private static final String ARG_FROM_DEEP_LINK = "from_deep_link";

    /**
     * The two-argument form passes fromDeepLink false.
     */
    public static ShowListFragment newInstance(Serializable dataSets, String catName) {
        return newInstance(dataSets, catName, false);
    }

    public static ShowListFragment newInstance(Serializable dataSets, String catName, boolean fromDeepLink) {
        ShowListFragment fragment = new ShowListFragment();
        Bundle args = new Bundle();
        // Arguments are kept in a Bundle, which lets them survive the fragment being recreated, so
        // dataSets must be Serializable.
        args.putSerializable(ARG_DATA_SETS, dataSets);
        args.putString(ARG_CAT_NAME, catName);
        args.putBoolean(ARG_FROM_DEEP_LINK, fromDeepLink);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cs_frag_show_list, container, false);
        // The name is null when there are no arguments or catName was null.
        String catName = getArguments() == null ? null : getArguments().getString(ARG_CAT_NAME);
        TextView title = view.findViewById(R.id.cs_show_list_category);
        // A null name gives the default list's title; an empty name is shown as it is.
        title.setText(catName == null ? getString(R.string.cs_show_list_default) : catName);
        return view;
    }
}
