/*
 * Shared click handler for the About screen. One instance is attached to the update cell, the back
 * button and the agreement and privacy links, and the body branches on the clicked view's id. The
 * update branch runs the updater's pre-check, and the back branch delegates to the activity. The
 * two link branches record a stat and open BrowserActivity with a title and a URL. Each click
 * passes through the tracing aspect before the branching body in onClick_aroundBody0 runs.
 */
package com.daltedex.smartdialer.feedback;

import android.content.Intent;
import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.smartdialer.assist.BrowserActivity;
import com.daltedex.smartdialer.tools.AppUpdaterNew;
import com.daltedex.smartdialer.utils.NetworkUtil;
import com.tool.matrix_magicring.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AboutDaltedexActivity$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The owning activity, used as the Context for intents, resources and the update check.
     */
    final AboutDaltedexActivity this$0;

    static {
        ajc$preClinit();
    }

    AboutDaltedexActivity$1(AboutDaltedexActivity aboutDaltedexActivity) {
        this$0 = aboutDaltedexActivity;
    }

    // Builds the static join point describing onClick.
    private static void ajc$preClinit() {
        Factory factory = new Factory("AboutDaltedexActivity.java", AboutDaltedexActivity$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.feedback.AboutDaltedexActivity$1", "android.view.View", "v", "", "void"), 124);
    }

    static final void onClick_aroundBody0(AboutDaltedexActivity$1 listener, View view, JoinPoint joinPoint) {
        // An id that matches no branch falls through and the click does nothing.
        if (view.getId() == R.id.about_view_update) {
            AppUpdaterNew.preCheck(listener.this$0);
        } else if (view.getId() == com.daltedex.lottery.R.id.funcbar_back) {
            listener.this$0.onBackPressed();
        } else if (view.getId() == R.id.separate_agreement) {
            // Records a count of one against the stat path before the page is opened.
            StatRecorder.record("path_matrix_callershow", "key_separate_user_agreement_click", 1);
            Intent intent = new Intent(listener.this$0, BrowserActivity.class);
            intent.putExtra("target_forward_title", "用户协议");
            String url = listener.this$0.getResources().getString(com.daltedex.lottery.R.string.separate_agreement_new_link);
            // Both links send the same extras and differ only in title, URL resource and local
            // fallback file.
            intent.putExtra("EXTRA_ENABLE_PREFIX", false);
            // The network check runs at click time; with no network the bundled asset page is
            // loaded instead of the remote link, so the screen still shows content offline.
            intent.putExtra("target_forward_url",
                    NetworkUtil.isNetworkAvailable() ? url : "file:///android_asset/user_agreement.html");
            listener.this$0.startActivity(intent);
        } else if (view.getId() == R.id.separate_privacy) {
            StatRecorder.record("path_matrix_callershow", "key_separate_privacy_click", 1);
            Intent intent = new Intent(listener.this$0, BrowserActivity.class);
            intent.putExtra("target_forward_title", "隐私政策");
            intent.putExtra("EXTRA_ENABLE_PREFIX", false);
            String url = listener.this$0.getResources().getString(com.daltedex.lottery.R.string.separate_statement_new_link);
            intent.putExtra("target_forward_url",
                    NetworkUtil.isNetworkAvailable() ? url : "file:///android_asset/privacy_policy.html");
            listener.this$0.startActivity(intent);
        }
    }

    // Reports the click to the trackers, then runs the body through the tracing aspect.
    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf().aroundOnClick(new AboutDaltedexActivity$1$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

}
