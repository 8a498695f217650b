/*
 * Profile tab built from four rows: upload caller show, settings, common feedback and about. Each
 * row gets an icon, a Chinese title and a click listener, TPDProfitFragment$1 to $4 in that order,
 * which opens the matching screen. onVisibleCreateView inflates the layout, adds it full size to
 * mRootView, wires the rows, and then calls the parent's hook.
 */
package com.daltedex.smartdialer.v6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tool.matrix_magicring.R;

public class TPDProfitFragment extends TPDTabFragment {

    private void initView(View view) {

        View uploadView = view.findViewById(R.id.view_upload);
        // Every row reuses the ids img_left_icon and tv_title, so each lookup must start from its
        // own row view rather than from the whole layout.
        ImageView leftIcon = uploadView.findViewById(R.id.img_left_icon);
        leftIcon.setImageResource(R.drawable.profile_setttings_item_upload);
        TextView titleText = uploadView.findViewById(com.daltedex.permission.R.id.tv_title);
        titleText.setText("上传来电秀");
        uploadView.setOnClickListener(new TPDProfitFragment$1(this));

        View settingsView = view.findViewById(R.id.view_settings);
        leftIcon = settingsView.findViewById(R.id.img_left_icon);
        leftIcon.setImageResource(R.drawable.profile_setttings_item_setting);
        titleText = settingsView.findViewById(com.daltedex.permission.R.id.tv_title);
        titleText.setText("设置");
        settingsView.setOnClickListener(new TPDProfitFragment$2(this));

        View feedBackView = view.findViewById(R.id.view_feedback);
        leftIcon = feedBackView.findViewById(R.id.img_left_icon);
        leftIcon.setImageResource(R.drawable.profile_setttings_item_feedback);
        titleText = feedBackView.findViewById(com.daltedex.permission.R.id.tv_title);
        titleText.setText("常见反馈");
        feedBackView.setOnClickListener(new TPDProfitFragment$3(this));

        View aboutView = view.findViewById(R.id.view_about);
        leftIcon = aboutView.findViewById(R.id.img_left_icon);
        leftIcon.setImageResource(R.drawable.profile_setttings_item_about);
        titleText = aboutView.findViewById(com.daltedex.permission.R.id.tv_title);
        titleText.setText("关于");
        aboutView.setOnClickListener(new TPDProfitFragment$4(this));
    }

    @Override
    protected void onVisibleCreateView() {
        // Inflated with a null parent, so the root's size comes from the MATCH_PARENT arguments
        // given to addView, not from layout params in the XML.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_profit_magicring_layout, null);
        mRootView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView(view);
        super.onVisibleCreateView();

    }
}
