/*
 * onClick passes the view to com.bytedance.applog.b.a_2.a, builds a join point from the static
 * part set up at class load, and hands a closure to TracerAspect's around advice. The closure
 * calls onClick_aroundBody0, which switches the owning ViewPager to the tapped tab. When source is
 * 1, it also records a tab stat through CoinsStatRecorder.
 */
package com.daltedex.base.view;

import android.view.View;

import com.daltedex.base.utils.CoinsStatRecorder;
import com.tool.matrix_magicring.StringResolver;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Tablayout$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final Tablayout this$0;

    static {
        // Runs when the class loads, so the static part exists before any click builds a join
        // point.
        ajc$preClinit();
    }

    Tablayout$1(Tablayout this$0) {
        this.this$0 = this$0;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory(StringResolver.resolve(""), Tablayout$1.class);
        ajc$tjp_0 = factory.makeSJP(StringResolver.resolve(""), factory.makeMethodSig(StringResolver.resolve(""), StringResolver.resolve(""), StringResolver.resolve(""), StringResolver.resolve(""), StringResolver.resolve(""), "", StringResolver.resolve("")), 92);
    }

    static final void onClick_aroundBody0(Tablayout$1 listener, View v, JoinPoint joinPoint) {
        if (listener.this$0.viewPager != null) {
            // The tab view's Integer tag is the page index, and the same number picks the stat
            // entry below.
            int position = ((Integer) v.getTag()).intValue();
            listener.this$0.viewPager.setCurrentItem(position);
            // Stats are sent only when the owning layout's source field is 1; for other sources a
            // click just switches pages.
            if (listener.this$0.source == 1) {
                Map<String, Object> bundle = new HashMap<>();
                // Indexes 0 to 2 each add one resolved key/value entry. Any other index leaves the
                // bundle empty, and the event is still sent with only the event name that
                // CoinsStatRecorder adds.
                if (position == 0) {
                    bundle.put(StringResolver.resolve(""), StringResolver.resolve(""));
                } else if (position == 1) {
                    bundle.put(StringResolver.resolve(""), StringResolver.resolve(""));
                } else if (position == 2) {
                    bundle.put(StringResolver.resolve(""), StringResolver.resolve(""));
                }
                CoinsStatRecorder.recordEvent(StringResolver.resolve(""), StringResolver.resolve(""), bundle);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        com.bytedance.applog.b.a_2.a(v);
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        com.cloud.autotrack.tracer.aspect.TracerAspect tracerAspect = com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf();
        Object[] state = {this, v, joinPoint};
        tracerAspect.aroundOnClick(new Tablayout$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }
}
