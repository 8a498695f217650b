/*
 * Shows a quick-entry panel that inflates one layout and routes clicks from its nine entries to
 * one handler. Each click is handed to an AspectJ tracer aspect as around advice, with the view,
 * the clicked View and a join point packed into a closure. When the advice proceeds,
 * onClick_aroundBody0 calls any external listener first, then switches on the clicked id to start
 * a screen and record a stat event. The static join point must be built in the class initializer
 * before any click, and the state array order must match what the closure casts.
 */
package com.daltedex.smartdialer.profit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltedex.base.utils.CoinsStatRecorder;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_callershow.mycallershow.MyCallerShowActivity;
import com.daltedex.module_callershow.showdetail.ShowDetailActivity;
import com.daltedex.module_callershow.showdetail.datasource.DataBaseHelper;
import com.daltedex.module_callershow.showdetail.datasource.tables.CallerShowMetaInfo;
import com.daltedex.screenshot.FeedBackActivity;
import com.daltedex.smartdialer.feedback.AboutDaltedexActivity;
import com.daltedex.smartdialer.settingspage.SettingsCommonActivity;
import com.daltedex.smartdialer.utils.IntentUtil;
import com.tool.matrix_magicring.R;

import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;

public class CommonFunView extends FrameLayout implements View.OnClickListener {

    // Static join point for the woven onClick execution
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Set by every constructor before initView runs, because inflation and most of the screen
     * launches below go through it.
     */
    private Context mCtx;

    static {
        // Runs once when the class loads, so ajc$tjp_0 is set before any onClick passes it to
        // Factory.makeJP.
        ajc$preClinit();
    }

    /**
     * Each constructor follows the same order: call super, store the context, then inflate.
     */
    public CommonFunView(@NonNull Context context) {
        super(context);
        mCtx = context;
        initView();
    }

    public CommonFunView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        initView();
    }

    public CommonFunView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCtx = context;
        initView();
    }

    /**
     * Lint's API check is silenced because this super constructor exists only on newer platform
     * levels.
     */
    @SuppressLint("NewApi")
    public CommonFunView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mCtx = context;
        initView();
    }

    private static void ajc$preClinit() {
        // Describes onClick as a public method that takes one View named v and returns void, for
        // the tracer to read from the join point.
        Factory factory = new Factory("CommonFunView.java", CommonFunView.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.profit.CommonFunView", "android.view.View", "v", "",
                        "void"), 74);
    }

    private void initView() {
        // Inflating with a null root returns the layout's own root view, which becomes this
        // frame's child, so the findViewById calls below search the inflated tree.
        addView(inflate(mCtx, R.layout.profit_quick_entry_layout_v2, null));
        // All nine entries share this view as their listener, and each id has a matching case in
        // the click body.
        findViewById(R.id.v2_tv_caller_show).setOnClickListener(this);
        findViewById(R.id.v2_tv_wallpaper).setOnClickListener(this);
        findViewById(R.id.v2_tv_lock_screen).setOnClickListener(this);
        findViewById(R.id.v2_tv_ringtone).setOnClickListener(this);
        findViewById(R.id.v2_tv_diy).setOnClickListener(this);
        findViewById(R.id.v2_upload_item).setOnClickListener(this);
        findViewById(R.id.v2_task_setting_view).setOnClickListener(this);
        findViewById(R.id.v2_argument_item).setOnClickListener(this);
        findViewById(R.id.v2_about_item).setOnClickListener(this);

    }

    /**
     * Holds at most one external listener; a second call to setMyClickListener replaces the first,
     * and null turns it off.
     */
    private OnClickListener listener;

    public void setMyClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    // Original click body, invoked through the tracing aspect closure
    static final void onClick_aroundBody0(CommonFunView view, View v, JoinPoint joinPoint) {
        // The external listener is told about every click before any navigation or stat recording,
        // whichever entry was hit.
        if (view.listener != null) {
            view.listener.onClick(v);
        }

        int id = v.getId();
        // A new map is built for each click, so keys set in one branch never appear in another
        // branch's event.
        Map<String, Object> map = new HashMap<>();
        Intent intent = null;
        switch (id) {
            case R.id.v2_tv_caller_show:
                // With no default caller show stored, the main page opens through the quick-entry
                // intent; otherwise the detail screen opens for that show and category.
                CallerShowMetaInfo info = DataBaseHelper.getInstance().getCallerShowDefault();
                if (info == null) {
                    intent = IntentUtil.getMainPageIntentFromQuickEntry(0);
                    view.mCtx.startActivity(intent);
                } else {
                    ShowDetailActivity.start(view.mCtx, info.showId, info.catId, -1);
                }
                // The caller show, ringtone, DIY, wallpaper and lock screen branches record
                // through CoinsStatRecorder under "path_me" with click_source "me"; upload,
                // feedback and settings record through StatRecorder with an event_type key.
                map.put("click_source", "me");
                CoinsStatRecorder.recordEvent("path_me", "click_to_callershow", map);
                break;
            case R.id.v2_tv_ringtone:
                intent = IntentUtil.getMainPageIntentFromQuickEntry(1);
                view.mCtx.startActivity(intent);
                map.put("click_source", "me");
                CoinsStatRecorder.recordEvent("path_me", "click_to_ring", map);
                break;
            case R.id.v2_tv_diy:
                intent = IntentUtil.getMainPageIntentFromQuickEntry(2);
                view.mCtx.startActivity(intent);
                map.put("click_source", "me");
                CoinsStatRecorder.recordEvent("path_me", "click_to_customize", map);
                break;
            case R.id.v2_tv_wallpaper:
                // Wallpaper and lock screen pass -1 for the first three values and differ only in
                // the last argument.
                ShowDetailActivity.start(view.mCtx, -1, -1, -1, 69);
                map.put("click_source", "me");
                CoinsStatRecorder.recordEvent("path_me", "click_to_wallpaper", map);
                break;
            case R.id.v2_tv_lock_screen:
                ShowDetailActivity.start(view.mCtx, -1, -1, -1, 70);
                map.put("click_source", "me");
                CoinsStatRecorder.recordEvent("path_me", "click_to_locked_screen", map);
                break;
            case R.id.v2_about_item:
                // The intent is built from getContext(), but the launch still goes through mCtx.
                intent =new Intent(view.getContext(), AboutDaltedexActivity.class);
                view.mCtx.startActivity(intent);
                break;
            case R.id.v2_upload_item:
                MyCallerShowActivity.start(view.mCtx);
                map.put("event_type", "click_to_upload");
                map.put("page_name", "me_page");
                // Upload and settings share the "path_callershow_me" event and differ only in
                // event_type.
                StatRecorder.record("path_callershow_me", map);
                break;
            case R.id.v2_argument_item:
                map.put("event_type", "feedback_click");
                StatRecorder.record("path_callershow_screenshot", map);
                FeedBackActivity.start(view.getContext(), "");
                break;
            case R.id.v2_task_setting_view:
                map.put("event_type", "click_to_settings");
                map.put("page_name", "me_page");
                StatRecorder.record("path_callershow_me", map);
                intent = new Intent(view.mCtx, SettingsCommonActivity.class);
                // Only this branch adds FLAG_ACTIVITY_NEW_TASK; the platform requires it when an
                // activity is started from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.mCtx.startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.b.a_2.a(v);
        // The join point records this view as both the executing object and the target, with v as
        // its only argument.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        com.cloud.autotrack.tracer.aspect.TracerAspect aspect = com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf();
        // The order must match the casts in the closure's run: view at index 0, clicked View at
        // index 1, join point at index 2.
        Object[] state = {this, v, joinPoint};
        // The click body runs only when the aspect's aroundOnClick proceeds on this closure.
        aspect.aroundOnClick(new CommonFunView$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }
}
