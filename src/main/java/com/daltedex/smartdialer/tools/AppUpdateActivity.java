/*
 * Lists available app versions, read from preferences as a JSON array, and lets the user download
 * each one. onCreate prefers the pushed info and sets mIsPresentated. Otherwise it falls back to
 * the manual info and sets several preference flags. createUpdateView inflates one entry per array
 * element: a download bar wired to the shared $2 listener, a title row toggled by its own $1
 * listener, and detail lines built by createContentView. map gathers stat values from onCreate and
 * the download callbacks and is recorded in onDestroy.
 */
package com.daltedex.smartdialer.tools;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.R;
import com.daltedex.module_callershow.base.SkinManager;
import com.daltedex.smartdialer.TPBaseActivity;
import com.daltedex.smartdialer.assist.slideframework.FuncBarSecondaryView;
import com.daltedex.smartdialer.utils.DimentionUtil;
import com.daltedex.smartdialer.utils.LayoutParaUtil;
import com.daltedex.smartdialer.widget.UpdateProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateActivity extends TPBaseActivity {
    AppUpdaterNew mAppUpdater;
    boolean mIsPresentated = false;
    private LinearLayout mContainer;
    private String mUpdateInfo;
    /**
     * Every download bar created, kept so setDownloadStatus can dim and disable them all together.
     */
    private ArrayList<UpdateProgressBar> mActionList = new ArrayList<UpdateProgressBar>();
    UpdateProgressBar mCurrentAction = null;
    /**
     * Stat values keyed by event name. onCreate always puts info_from_presentation before building
     * views, so after a normal create onDestroy finds the map non-empty and records it.
     */
    HashMap<String, Object> map = new HashMap<String, Object>();
    private View.OnClickListener mClickListener = new AppUpdateActivity$2(this);

    /**
     * Fields are read with optInt and optString, so a missing key yields 0 or an empty string
     * instead of an exception.
     */
    class UpdateInfo {
        public int version;
        public String type;
        public String title;
        public String date;
        public String url;
        public String content;

        public UpdateInfo(JSONObject obj) {
            version = obj.optInt("version");
            type = obj.optString("type");
            title = obj.optString("title");
            date = obj.optString("date");
            url = obj.optString("url");
            content = obj.optString("content");
        }
    }

    /**
     * content must be a JSON object whose keys begin with a digit giving the 1-based line
     * position. A trailing "*" colours that line with headColor and is stripped from the text. For
     * example, {"2 New*":"a","1 Fix":"b"} gives "1 Fix  b" and then a highlighted "2 New  a".
     * Lines are added for indices 0 to size-1, so the leading digits are meant to run from 1
     * without gaps. A repeated digit overwrites the earlier line.
     */
    @SuppressLint("UseSparseArrays")
    private void createContentView(LinearLayout parent, String content, String type) {
        try {
            // Beta entries use green headings and all other types use light blue.
            int headColor = "beta".equals(type) ? SkinManager.getInst().getColor(R.color.green_500)
                    : SkinManager.getInst().getColor(R.color.light_blue_600);
            JSONObject json = new JSONObject(content);
            Iterator<String> it = json.keys();
            HashMap<Integer, TextView> listTextView = new HashMap<Integer, TextView>();
            String text;
            while (it.hasNext()) {
                TextView textView = getContentTextView(headColor);

                String key = it.next();
                String value = json.optString(key);
                if (key.endsWith("*")) {
                    textView.setTextColor(headColor);
                    text = String.format("%s  %s", key.substring(0, key.length() - 1), value);
                } else {
                    text = String.format("%s  %s", key, value);
                }
                // Only the first character is parsed, so at most nine distinct positions exist.
                int idx = Integer.valueOf(key.substring(0, 1));
                textView.setText(text);
                listTextView.put(idx - 1, textView);
            }

            for (int i = 0; i < listTextView.size(); i++) {
                parent.addView(listTextView.get(i), LayoutParaUtil.wrapVertical());
            }
        } catch (JSONException e) {
            TLog.printStackTrace(e);
        }
    }

    /**
     * These match cases 0 and 1 in the $2 listener's switch.
     */
    private static final int[] ID_ACTION = {0, 1};

    /**
     * A malformed JSON array, or a NullPointerException from missing info or views, shows an error
     * toast and finishes the activity. The null case is also recorded as a stat event.
     */
    private void createUpdateView() {
        try {
            JSONArray array = new JSONArray(mUpdateInfo);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                UpdateInfo info = new UpdateInfo(json);
                View view = SkinManager.getInst().inflate(this, com.tool.matrix_magicring.R.layout.comp_update);
                UpdateProgressBar action = view.findViewById(R.id.action);
                // Replaces the layout id with 0 or 1 so the shared listener routes the click to
                // the download branch.
                action.setId(ID_ACTION[i]);
                action.setTag(info);
                action.setOnClickListener(mClickListener);
                mActionList.add(action);
                action.setProgressDrawable(SkinManager.getInst().getDrawable(com.tool.matrix_magicring.R.drawable.progress_airship));
                action.setSecondDrawable(SkinManager.getInst().getDrawable(com.tool.matrix_magicring.R.drawable.progress_cloud));
                TextView date = view.findViewById(R.id.date);
                LinearLayout content = view.findViewById(R.id.content);
                final View titleLayout = view.findViewById(com.tool.matrix_magicring.R.id.layout_title);
                final ImageView arrow = view.findViewById(R.id.arrow);

                if ("beta".equals(info.type)) {
                    int padding = DimentionUtil.getDimen(com.tool.matrix_magicring.R.dimen.dlg_standard_one_half_padding);
                    action.setBackgroundDrawable(SkinManager.getInst().getDrawable(com.tool.matrix_magicring.R.drawable.green_button_bg));
                    action.setPadding(0, padding, 0, padding);
                }
                action.setText(info.title);
                date.setText(info.date);
                createContentView(content, info.content, info.type);

                titleLayout.setOnClickListener(new AppUpdateActivity$1(this, content, arrow));

                // With a single entry, performClick runs its $1 toggle straight away, so the entry
                // starts expanded if its content begins hidden.
                if (array.length() == 1) {
                    titleLayout.performClick();
                }

                mContainer.addView(view, LayoutParaUtil.wrapPara());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showMessage(this, getResources().getString(com.tool.matrix_magicring.R.string.app_update_error_hint), Toast.LENGTH_LONG);
            finish();
        } catch (NullPointerException e2) {
            StatRecorder.recordEvent("path_tech", "app_update_info_is_null_exception");
            ToastUtil.showMessage(this, getResources().getString(com.tool.matrix_magicring.R.string.app_update_error_hint), Toast.LENGTH_LONG);
            finish();
        }

    }

    /**
     * Builds one multi-line detail row with the default dialog colour, a pixel text size taken
     * from a dimension, and top padding. createContentView recolours heading rows afterwards.
     */
    private TextView getContentTextView(int color) {
        TextView textView = new TextView(AppUpdateActivity.this);
        textView.setLayoutParams(LayoutParaUtil.wrapVertical());
        textView.setSingleLine(false);
        textView.setTextColor(getResources().getColor(com.tool.matrix_magicring.R.color.dialog_alt_one_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimentionUtil.getDimen(R.dimen.basic_text_size_6));
        textView.setPadding(0, DimentionUtil.getDimen(com.tool.matrix_magicring.R.dimen.dlg_container_text_padding), 0, 0);
        return textView;
    }

    final void setDownloadStatus(boolean enabled) {
        for (UpdateProgressBar item : mActionList) {
            // An alpha of 77 out of 255 draws disabled bars at about 30 % opacity.
            item.getBackground().setAlpha(enabled ? 255 : 77);
            item.setEnabled(enabled);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-empty pushed info wins and marks mIsPresentated, which is later recorded in map.
        if (!TextUtils.isEmpty(PrefUtil.getKeyString("app_updater_info", null))) {
            mUpdateInfo = PrefUtil.getKeyString("app_updater_info", null);
            mIsPresentated = true;
        } else {
            // The manual path reads app_updater_info_manual and sets four preference flags to
            // true.
            mUpdateInfo = PrefUtil.getKeyString("app_updater_info_manual", null);
            PrefUtil.setKey("app_updater_setting_manual_new", true);
            PrefUtil.setKey("need_update_super_dialer_container", true);
            PrefUtil.setKey("app_updater_menu", true);
            PrefUtil.setKey("app_updater_setting", true);
        }
        map.put("info_from_presentation", mIsPresentated);
        mAppUpdater = new AppUpdaterNew(this);
        View root = SkinManager.getInst().inflate(this, com.tool.matrix_magicring.R.layout.scr_update);
        setContentView(root);
        mContainer = root.findViewById(R.id.container);

        FuncBarSecondaryView funcBarSecondary = findViewById(R.id.funcbar_secondary);
        // The back button shares mClickListener, whose default branch finishes the activity for
        // this id.
        funcBarSecondary.findViewById(R.id.funcbar_back).setOnClickListener(mClickListener);
        this.createUpdateView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each entry is logged as key|||value before the whole map is recorded under path_date.
        if (map.size() > 0) {
            for (String key : map.keySet()) {
                TLog.i("chao", key + "|||" + map.get(key));
            }
            StatRecorder.record("path_date", map);
        }
    }
}
