/*
 * About screen that shows the app version with a build date and wires one shared click handler to
 * the back button, the update cell and the agreement and privacy links. It also opens a
 * password-gated experiment settings dialog after repeated taps on the function bar. onCreate must
 * inflate the layout before it looks up views, and updateAppUpdate then fills the update cell. The
 * hidden dialog writes experiment keys into preferences only when the entered password matches a
 * value from the remote parameter client.
 */
package com.daltedex.smartdialer.feedback;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.ezalter.EzalterClient;
import com.daltedex.module_callershow.base.SkinManager;
import com.daltedex.smartdialer.TPBaseActivity;
import com.daltedex.smartdialer.assist.slideframework.FuncBarSecondaryView;
import com.daltedex.smartdialer.model.ModelManager;
import com.daltedex.smartdialer.settingspage.SettingsJumpCell;
import com.tool.matrix_magicring.R;

public class AboutDaltedexActivity extends TPBaseActivity {
    /**
     * Assigned in onCreate and null before then, so updateAppUpdate may only run after that
     * lookup.
     */
    SettingsJumpCell mUpdateCell;

    /**
     * A single listener instance serves every clickable view here and branches on view id.
     */
    private View.OnClickListener mFuncBarListener = new AboutDaltedexActivity$1(this);

    private String getBuildDate()
    {
        // Keeps only the first ten characters of the fixed build timestamp, the yyyy-MM-dd part,
        // and drops the time of day.
        return "2021-09-18 17:18:48".substring(0, 10);
    }

    private void updateAppUpdate() {
        String newestVersion = ModelManager.getInst().getCurVersionName();
        // The version comes first and the date follows in parentheses, so a version 6.1.0 shows as
        // 6.1.0(yyyy-MM-dd).
        String content = newestVersion + "(" + getBuildDate() + ")";
        mUpdateCell.setRightText(content);
    }

    /**
     * Counts taps on the function bar. It lives only in this instance, so it starts at zero for
     * each new activity.
     */
    private int clickCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated through SkinManager and the resulting view is passed in, so the
        // skin decides the view tree.
        setContentView(SkinManager.getInst().inflate(AboutDaltedexActivity.this, R.layout.scr_about_daltedex));
        FuncBarSecondaryView funcbar = findViewById(com.daltedex.lottery.R.id.funcbar_secondary);
        // The back button is looked up inside the function bar, not across the whole content view.
        funcbar.findViewById(com.daltedex.lottery.R.id.funcbar_back).setOnClickListener(mFuncBarListener);
        findViewById(R.id.separate_agreement).setOnClickListener(mFuncBarListener);
        findViewById(R.id.separate_privacy).setOnClickListener(mFuncBarListener);
        mUpdateCell = findViewById(R.id.about_view_update);
        mUpdateCell.setBackground(getResources().getDrawable(R.drawable.list_item_bg_v6));
        mUpdateCell.setOnClickListener(mFuncBarListener);
        updateAppUpdate();
        try {
            funcbar.setOnClickListener(v -> {
                try {
                    // The dialog opens on the sixth tap. Taps one to five raise the count from 0
                    // to 5. The tap that finds 5 shows the dialog and resets the count to 0, and
                    // the increment below makes it 1. The next dialog therefore appears on the
                    // fifth tap after that.
                    if (clickCount == 5) {
                        //后门
                        LinearLayout debugView = (LinearLayout) LayoutInflater.from(AboutDaltedexActivity.this).inflate(R.layout.layout_bakend_door, null);
                        Switch allExp = debugView.findViewById(R.id.switch_all_exp);
                        // Read once when the dialog opens. The OK handler stores the opposite of
                        // this captured value, so each confirmed entry toggles the flag.
                        boolean expEnabled = PrefUtil.getKeyBoolean("exp_enable", false);
                        // The switch always starts unchecked, so the isChecked() terms in the next
                        // two lines are false and visibility depends only on expEnabled.
                        allExp.setChecked(false);
                        debugView.findViewById(R.id.et_exp_value).setVisibility(expEnabled || allExp.isChecked() ? View.GONE : View.VISIBLE);
                        debugView.findViewById(R.id.et_exp_key).setVisibility(expEnabled || allExp.isChecked() ? View.GONE : View.VISIBLE);
                        // When experiments are already on, the switch and both fields are hidden
                        // and only the password field shows. A confirm then turns the flag off and
                        // stores the switch and fields as they stand.
                        allExp.setVisibility(expEnabled ? View.GONE : View.VISIBLE);
                        // Checking the switch hides the key and value fields, and unchecking shows
                        // them again.
                        allExp.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if(isChecked) {
                                debugView.findViewById(R.id.et_exp_value).setVisibility(View.GONE);
                                debugView.findViewById(R.id.et_exp_key).setVisibility(View.GONE);
                            } else {
                                debugView.findViewById(R.id.et_exp_value).setVisibility(View.VISIBLE);
                                debugView.findViewById(R.id.et_exp_key).setVisibility(View.VISIBLE);
                            }
                        });
                        AlertDialog.Builder builder = new AlertDialog.Builder(AboutDaltedexActivity.this);
                        builder.setTitle("欢迎来到任意门");
                        builder.setView(debugView);
                        builder.setPositiveButton("确定", (dialog, which) -> {
                            try {
                                String pwd = ((EditText)debugView.findViewById(R.id.et_pwd)).getText().toString();
                                // If the remote parameter is absent the comparison is against
                                // null. A non-null entered string never matches null, so nothing
                                // is changed.
                                if (TextUtils.equals(pwd, EzalterClient.getInstance().getParamValue("exp_enable_pwd", null))) {
                                    // All four preferences are written together, and only after
                                    // the password matches.
                                    PrefUtil.setKey("exp_enable", !expEnabled);
                                    PrefUtil.setKey("ALL_EXP1", allExp.isChecked());
                                    String value = ((EditText)debugView.findViewById(R.id.et_exp_value)).getText().toString();
                                    PrefUtil.setKey("exp_value", value);
                                    String key = ((EditText)debugView.findViewById(R.id.et_exp_key)).getText().toString();
                                    PrefUtil.setKey("EXP_KEY", key);
                                    // The toast echoes the new flag state together with the stored
                                    // key and value.
                                    Toast.makeText(AboutDaltedexActivity.this, String.format("实验组开关=[%s] [%s] : [%s]", !expEnabled, key, value), Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                            }
                        });
                        // Cancel passes a null listener, so it only closes the dialog.
                        builder.setNegativeButton("取消", null);
                        builder.show();
                        clickCount = 0;
                    }
                    clickCount++;
                } catch (Exception e) {
                }
            });
        } catch (Exception e) {}
    }
}
