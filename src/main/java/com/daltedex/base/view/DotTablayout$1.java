/*
 * onClick passes the view to com.bytedance.applog.b.a_2.a, builds a join point from the static
 * part set up at class load, and hands a closure to TracerAspect's around advice. When the closure
 * runs, it calls onClick_aroundBody0, which moves the owning layout's ViewPager to the page stored
 * in the clicked view's tag.
 */
package com.daltedex.base.view;

import android.view.View;

import com.tool.matrix_magicring.StringResolver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DotTablayout$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DotTablayout this$0;

    static {
        // The static part must exist before any click, because onClick builds every join point
        // from it.
        ajc$preClinit();
    }

    DotTablayout$1(DotTablayout this$0) {
        this.this$0 = this$0;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory(StringResolver.resolve(""), DotTablayout$1.class);
        ajc$tjp_0 = factory.makeSJP(StringResolver.resolve(""), factory.makeMethodSig(StringResolver.resolve(""), StringResolver.resolve(""), StringResolver.resolve(""), StringResolver.resolve(""), StringResolver.resolve(""), "", StringResolver.resolve("")), 73);
    }

    static final void onClick_aroundBody0(DotTablayout$1 listener, View v, JoinPoint joinPoint) {
        if (listener.this$0.viewPager != null) {
            // Each tab view must carry an Integer tag holding its page index. Any other tag type
            // fails the cast, and a missing tag fails on unboxing.
            listener.this$0.viewPager.setCurrentItem(((Integer) v.getTag()).intValue());
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        com.bytedance.applog.b.a_2.a(v);
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        com.cloud.autotrack.tracer.aspect.TracerAspect tracerAspect = com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf();
        Object[] state = {this, v, joinPoint};
        tracerAspect.aroundOnClick(new DotTablayout$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }
}
