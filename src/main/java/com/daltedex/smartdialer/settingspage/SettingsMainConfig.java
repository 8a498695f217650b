/*
 * Customizes the main settings page. It adds a logout button shown only while an account is logged
 * in, hides the permission cell when the guide is not supported, and marks the about cell as new
 * when update info exists. runCustomConfig must run first, because it stores the page and activity
 * and builds the login view that onResume and the other callbacks later use. A change of character
 * size restarts the activity and sets a static flag; the next back press then starts the app's
 * startup screen with a recreate extra.
 */
package com.daltedex.smartdialer.settingspage;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_callershow.base.SkinManager;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.permission.PermissionUtils;
import com.daltedex.smartdialer.utils.ChannelCodeUtils;
import com.daltedex.smartdialer.utils.DimentionUtil;
import com.daltedex.smartdialer.utils.IntentUtil;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.smartdialer.widget.TDialog;
import com.tool.matrix_magicring.R;

public class SettingsMainConfig implements ICustomConfig {
    private static final String TAG = "SettingsMainConfig";

    private static final String KEY_PERMISSION = "permission";

    // Set after the character size changes so that leaving the page restarts the app screen
    private static boolean sNeedRecreate = false;

    private SettingsCommonPage mPage;

    private Activity mActivity;

    private View mLoginView;

    /**
     * Package-private so LogoutDialogListener can dismiss it and set it to null; a null or hidden
     * dialog lets a new one be opened.
     */
    TDialog mLogoutDialog;

    @Override
    public void runCustomConfig(SettingsCommonPage page, Activity activity) {
        mPage = page;
        mActivity = activity;

        // initLogoutButton has to run before initInfoAboutLoginLogout because it assigns
        // mLoginView, which the latter dereferences.
        initLogoutButton();
        initInfoAboutLoginLogout();
        checkAppUpdate();
        if (!PermissionUtils.supportGuideExport(activity)) {
            page.findCellByKey(KEY_PERMISSION).setVisibility(View.GONE);
        }
    }


    private void initInfoAboutLoginLogout() {
        mLoginView.setVisibility(AccountUtil.isLogged() ? View.VISIBLE : View.GONE);
    }

    private void initLogoutButton() {
        // The button sits in a RelativeLayout that centers it with equal top and bottom margins;
        // the wrapper, not the button, becomes mLoginView, so hiding it removes the whole row.
        RelativeLayout relativeLayout = new RelativeLayout(mPage.getContext());
        TextView btn = new TextView(mPage.getContext());
        btn.setText(TPApplication.getAppContext().getText(R.string.setting_logout));
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimentionUtil.getTextSize(com.daltedex.lottery.R.dimen.basic_text_size_4_5));
        btn.setTextColor(SkinManager.getInst().getColor(com.daltedex.lottery.R.color.white));
        btn.setGravity(Gravity.CENTER);
        btn.setBackgroundDrawable(SkinManager.getInst().getDrawable(R.drawable.share_logout_btn_bg));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimentionUtil.getDimen(R.dimen
                .logout_btn_width), DimentionUtil.getDimen(R.dimen.logout_btn_height));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams.topMargin = DimentionUtil.getDimen(R.dimen.logout_btn_margin);
        layoutParams.bottomMargin = DimentionUtil.getDimen(R.dimen.logout_btn_margin);
        relativeLayout.addView(btn, layoutParams);
        mPage.addExtraView(relativeLayout);
        mLoginView = relativeLayout;
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.record("path_matrix_callershow_settings", "key_exit_click", 1);
                showLogoutDialog();
            }
        });
    }

    @Override
    public boolean getShouldInterceptStateChange(String key) {
        return false;
    }

    @Override
    public int getPageResourceId() {
        return R.xml.settings_main_page;
    }

    @Override
    public void onClickChange(String key, Object newValue) {

    }

    @Override
    public void onSettingsChange(String key) {
        if (key.equals("character_size")) {
            // For character_size, sizes are recalculated and the activity restarts itself with its
            // own intent so the page redraws at the new size; the static flag is not tied to one
            // instance and tells the next back press to restart from the startup screen.
            DimentionUtil.calcuateRatio();
            mActivity.finish();
            mActivity.startActivity(mActivity.getIntent());
            sNeedRecreate = true;
        }
    }

    @Override
    public boolean onBackPressed() {
        // The flag is cleared before use, so only the first back press after a size change starts
        // the startup screen; false is returned either way.
        if (sNeedRecreate) {
            sNeedRecreate = false;
            Intent intent = IntentUtil.getStartupIntentClearTop(mActivity);
            intent.putExtra("recreate", true);
            mActivity.startActivity(intent);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onResume() {
        // Re-reads the login state on every resume so the logout row matches it when the page
        // comes back.
        mLoginView.setVisibility(AccountUtil.isLogged() ? View.VISIBLE : View.GONE);
    }

    final void showLogoutDialog() {
        // A dialog already on screen is kept, so repeated taps open only one.
        if (mLogoutDialog != null && mLogoutDialog.isShowing())
            return;

        mLogoutDialog = new TDialog(mActivity, 2);
        mLogoutDialog.setContentView(R.layout.dlg_personal_center_logout);
        mLogoutDialog.setTitle(R.string.dlg_standard_title);
        // One listener serves both buttons and tells them apart by view id.
        LogoutDialogListener listener = new LogoutDialogListener(this);
        mLogoutDialog.setOnNegativeBtnClickListener(listener);
        mLogoutDialog.setOnPositiveBtnClickListener(listener);
        mLogoutDialog.show();
    }

    private void checkAppUpdate() {
        String appUpdateInfo = PrefUtil.getKeyString("app_updater_info", null);
        // The new mark shows if saved update info is non-empty or the manual-new flag is set; for
        // example, null info with the flag true gives true. Google channel builds never show it.
        boolean showNew = !TextUtils.isEmpty(appUpdateInfo) || PrefUtil.getKeyBoolean("app_updater_setting_manual_new", false);
        if (showNew && !ChannelCodeUtils.isGoogleChannel() && mPage != null) {
            if (mPage != null && mPage.findCellByKey("about_daltedex") != null)
                mPage.findCellByKey("about_daltedex").showNew();
        }
    }

}
