/*
 * Sets up a screen whose buttons act on one shared text field, edt_watch_time: handlers parse its
 * text, show toasts, write or delete preference entries, or do nothing. Buttons bound to the named
 * listener classes hand their bodies to the tracing aspect, while the inline lambdas run their
 * code directly. Every touch event is passed to a_2.a before the normal dispatch.
 */
package com.daltedex.smartdialer;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.bytedance.applog.b.a_2;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.tool.matrix_magicring.R;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById below: until the layout is set, those lookups return
        // null and the setOnClickListener calls would throw.
        setContentView(R.layout.activity_test_for_debug);

        // Each named listener keeps this activity, which its body uses for toasts, for view
        // lookups and, in ModifyTimeListener, for the time field.
        findViewById(R.id.tv_change_minutes).setOnClickListener(new AddDestWidgetListener(this));

        findViewById(R.id.tv_change_minutes2).setOnClickListener(new ShortVideoDurationListener(this));

        findViewById(R.id.tv_change_minutes3).setOnClickListener(new AddSuccessToastListener(this));

        findViewById(R.id.tv_change_minutes4).setOnClickListener(new ChangeMinutes4Listener(this));

        findViewById(R.id.tv_change_minutes5).setOnClickListener(new ClearNewerPacketListener(this));

        findViewById(R.id.tv_change_minutes6).setOnClickListener(new ClearSuccessToastListener(this));

        findViewById(R.id.tv_change_benefit_task).setOnClickListener(new ClearBenefitTaskListener(this));

        findViewById(R.id.tv_modify_step).setOnClickListener(new ModifyStepListener(this));
        // Unlike the inline time lambdas below, ModifyTimeListener also writes the parsed value to
        // preferences.
        findViewById(R.id.tv_modify_time).setOnClickListener(new ModifyTimeListener(this));

        // Parses the field into time and writes no preference. If parsing fails, only the error
        // toast is shown and time keeps its previous value.
        findViewById(R.id.tv_modify_cooper_cash_time).setOnClickListener(v -> {
            // The field is read when the button is clicked, not at setup, so the current text is
            // the one parsed.
            String string = ((EditText) findViewById(R.id.edt_watch_time)).getText().toString();
            try {
                time = Long.parseLong(string);
            }catch (Exception e){
                ToastUtil.showMessage(TestActivity.this,"输入异常！");
                return;
            }
            ToastUtil.showMessage(TestActivity.this, "修改时间观看时间：" + time +"秒");
        });
        // Only shows a fixed toast; nothing is counted or stored.
        findViewById(R.id.tv_add_copper_cash_chance).setOnClickListener(v -> {
            ToastUtil.showMessage(TestActivity.this, "机会 + 1");
        });

        // Stores the field as an int under this button's key. Text that is not an integer gets the
        // error toast, and nothing is stored.
        findViewById(R.id.tv_watch_20).setOnClickListener(v -> {
            try {
                // There is no range check here: "-3" is stored as -3, while "2.5" or anything
                // beyond int range throws and reaches the catch.
                PrefUtil.setKey("KEY_WITHDRAW_CUR_WATCHED_TIMES20", Integer.valueOf(((EditText) findViewById(R.id.edt_watch_time)).getText().toString()).intValue());
            } catch (NumberFormatException e) {
                ToastUtil.showMessage(TestActivity.this, "输入异常！");
            }
        });
        // Same as tv_watch_20 but with its own key; input 7, for example, stores 7.
        findViewById(R.id.tv_watch_30).setOnClickListener(v -> {
            try {
                PrefUtil.setKey("KEY_WITHDRAW_CUR_WATCHED_TIMES30", Integer.valueOf(((EditText) findViewById(R.id.edt_watch_time)).getText().toString()).intValue());
            } catch (NumberFormatException e) {
                ToastUtil.showMessage(TestActivity.this, "输入异常！");
            }
        });
        findViewById(R.id.tv_watch_40).setOnClickListener(v -> {
            try {
                PrefUtil.setKey("KEY_WITHDRAW_CUR_WATCHED_TIMES40", Integer.valueOf(((EditText) findViewById(R.id.edt_watch_time)).getText().toString()).intValue());
            } catch (NumberFormatException e) {
                ToastUtil.showMessage(TestActivity.this, "输入异常！");
            }
        });
        findViewById(R.id.tv_watch_50).setOnClickListener(v -> {
            try {
                PrefUtil.setKey("KEY_WITHDRAW_CUR_WATCHED_TIMES50", Integer.valueOf(((EditText) findViewById(R.id.edt_watch_time)).getText().toString()).intValue());
            } catch (NumberFormatException e) {
                ToastUtil.showMessage(TestActivity.this, "输入异常！");
            }
        });

        findViewById(R.id.tv_watch_50).setOnClickListener(v -> {
            try {
                PrefUtil.setKey("KEY_WITHDRAW_CUR_WATCHED_TIMES50", Integer.valueOf(((EditText) findViewById(R.id.edt_watch_time)).getText().toString()).intValue());
            } catch (NumberFormatException e) {
                ToastUtil.showMessage(TestActivity.this, "输入异常！");
            }
        });

        // Same parse rule as above. On bad input only the error toast is shown.
        findViewById(R.id.tv_modify_read_novel_time).setOnClickListener(v -> {
            String string = ((EditText) findViewById(R.id.edt_watch_time)).getText().toString();
            try {
                time = Long.parseLong(string);
            }catch (Exception e){
                ToastUtil.showMessage(TestActivity.this,"输入异常！");
                return;
            }
            ToastUtil.showMessage(TestActivity.this, "修改小说观看时间：" + time +"秒");
        });

        // Like the novel-time handler, but here the toast ends with the number itself.
        findViewById(R.id.tv_modify_withdraw_time).setOnClickListener(v -> {
            String string = ((EditText) findViewById(R.id.edt_watch_time)).getText().toString();
            try {
                time = Long.parseLong(string);
            }catch (Exception e){
                ToastUtil.showMessage(TestActivity.this,"输入异常！");
                return;
            }
            ToastUtil.showMessage(TestActivity.this, "修改0.3元提现时间：" + time);
        });

        // Its body is empty, so this button only triggers onClick's own work and the aspect call.
        findViewById(R.id.tv_clear_guide_record).setOnClickListener(new ClearGuideRecordListener(this));

        // Empty lambda: the button accepts clicks, but nothing happens.
        findViewById(R.id.tv_auto_checkin).setOnClickListener(v -> {
        });
    }
    /**
     * Written by the lambdas above and by ModifyTimeListener: the last value any of them parsed.
     */
    long time ;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event goes to a_2.a first; the normal dispatch then runs, and its result is returned
        // unchanged.
        a_2.a(ev);
        return super.dispatchTouchEvent(ev);
    }

}
