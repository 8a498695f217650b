/*
 * Shows the custom-style page with three entrance views. Each entrance records usage statistics
 * and opens the DIY caller-show screen, passing mode 0, 1 or 2. The avatar entrance also has a
 * "new" tag whose visibility follows a boolean preference: the tag shows until the avatar entrance
 * is first clicked, and after that the preference is set and the tag stays hidden. A permission
 * result for request code 1001 shows a toast when the first permission is denied.
 */
package com.daltedex.module_callershow.home;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.constants.NewStatRecorder;
import com.daltedex.module_callershow.incomingcall.CallerShowDIYActivity;
import com.daltedex.module_callershow.util.ModuleUsageUtil;
import com.tool.matrix_magicring.StringResolver;

import java.util.HashMap;

import rx.functions.Action0;

public class CustomStyleFragment extends CallerShowFragment {

    public static CustomStyleFragment newInst() {
        return new CustomStyleFragment();
    }

    private Action0 tabChangeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The stat is recorded before super.onCreate, so it fires on every creation, including
        // recreation after a configuration change.
        StatRecorder.record(StringResolver.resolve(""), StringResolver.resolve(""), 1);
        super.onCreate(savedInstanceState);
        setPageName(StringResolver.resolve(""));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cs_frag_custom_style, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1001 is acted on here; other codes just pass to the superclass. An
        // empty grantResults array, as from a cancelled request, shows no toast.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showMessage(getActivity(), StringResolver.resolve(""));
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View buttonView = view.findViewById(R.id.button_entrance_bg);
        View gestureView = view.findViewById(R.id.gesture_entrance_bg);
        View avatarView = view.findViewById(R.id.avatar_entrance_bg);
        View newTagAvatar = view.findViewById(R.id.avatar_entrance_new_tag);

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.b.a_2.a(v);
                ModuleUsageUtil.Customized.clickCustomize(StringResolver.resolve(""));
                // The second argument selects the DIY mode: 0 for the button entrance, 1 for
                // gesture and 2 for avatar.
                CallerShowDIYActivity.start(getContext(), 0);
                NewStatRecorder.recordEvent(StringResolver.resolve(""), StringResolver.resolve(""), new HashMap<String, Object>());
            }
        });

        gestureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.b.a_2.a(v);
                ModuleUsageUtil.Customized.clickCustomize(StringResolver.resolve(""));
                CallerShowDIYActivity.start(getContext(), 1);
                NewStatRecorder.recordEvent(StringResolver.resolve(""), StringResolver.resolve(""), new HashMap<String, Object>());
            }
        });

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.b.a_2.a(v);
                StatRecorder.record(StringResolver.resolve(""), StringResolver.resolve(""), 2);
                CallerShowDIYActivity.start(getContext(), 2);
                NewStatRecorder.recordEvent(StringResolver.resolve(""), StringResolver.resolve(""), new HashMap<String, Object>());
                // The preference defaults to false, so on first use the tag is visible. The first
                // click writes true and hides the tag at once, and later clicks skip this block.
                if (!PrefUtil.getKeyBoolean(StringResolver.resolve(""), false)) {
                    PrefUtil.setKey(StringResolver.resolve(""), true);
                    newTagAvatar.setVisibility(View.GONE);
                }
            }
        });
        // Runs on every onViewCreated, so a recreated view shows the stored flag rather than
        // whatever the layout declares.
        if (!PrefUtil.getKeyBoolean(StringResolver.resolve(""), false)) {
            newTagAvatar.setVisibility(View.VISIBLE);
        } else {
            newTagAvatar.setVisibility(View.GONE);
        }
    }

    public void setTriggerTabChange(Action0 tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }
}
