/*
 * Click listener for one version entry's title row. It toggles that entry's detail content between
 * hidden and an animated expand, and swaps the arrow drawable to match. onClick passes the view to
 * a logging call, builds an AspectJ join point from the static part made once in preClinit, and
 * hands a closure to TracerAspect.aroundOnClick. The toggle logic itself is in
 * onClick_aroundBody0.
 */
package com.daltedex.smartdialer.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daltedex.module_callershow.base.SkinManager;
import com.daltedex.smartdialer.utils.AnimationUtil;
import com.tool.matrix_magicring.R;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class AppUpdateActivity$1 implements View.OnClickListener
{
    /**
     * Built once in the static initializer and shared by every instance; each click creates its
     * own JoinPoint from it.
     */
    private static JoinPoint.StaticPart joinPointStatic = null;
    final AppUpdateActivity activity;
    final LinearLayout content;
    final ImageView arrow;
    
    AppUpdateActivity$1(final AppUpdateActivity activity, final LinearLayout content, final ImageView arrow) {
        this.activity = activity;
        this.content = content;
        this.arrow = arrow;
    }

    static {
        preClinit();
    }
    
    private static void preClinit() {
        Factory factory = new Factory("AppUpdateActivity.java", AppUpdateActivity$1.class);
        joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.tools.AppUpdateActivity$1", "android.view.View", "v", "", "void"), 132);
    }

    @Override
    public void onClick(final View view) {
        com.bytedance.applog.b.a_2.a(view);
        JoinPoint joinPoint = Factory.makeJP(AppUpdateActivity$1.joinPointStatic, this, this, view);
        com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf().aroundOnClick(new AppUpdateActivity$1$AjcClosure1(new Object[] { this, view, joinPoint }).linkClosureAndJoinPoint(69648));
    }
    
    /**
     * Only GONE counts as collapsed. VISIBLE or INVISIBLE content takes the else branch and
     * becomes GONE. Expanding runs a 200 ms expand animation and shows the active arrow.
     * Collapsing swaps to the normal arrow and hides the content with no animation.
     */
    static final void onClick_aroundBody0(final AppUpdateActivity$1 clickListener, final View view, final JoinPoint joinPoint) {
        if (clickListener.content.getVisibility() == View.GONE) {
            clickListener.content.setVisibility(View.VISIBLE);
            clickListener.content.startAnimation(AnimationUtil.createExpandAnimation(clickListener.content, 200));
            clickListener.arrow.setImageDrawable(SkinManager.getInst().getDrawable(R.drawable.history_version_detail_active));
        }
        else {
            clickListener.arrow.setImageDrawable(SkinManager.getInst().getDrawable(R.drawable.history_version_detail_normal));
            clickListener.content.setVisibility(View.GONE);
        }
    }
}
