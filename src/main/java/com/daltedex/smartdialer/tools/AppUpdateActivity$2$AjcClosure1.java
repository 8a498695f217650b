/*
 * An AspectJ around closure for the second update-screen click handler: run ignores its argument
 * and calls the handler body with the stored handler, clicked view and join point.
 */
package com.daltedex.smartdialer.tools;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppUpdateActivity$2$AjcClosure1 extends AroundClosure {
    public AppUpdateActivity$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        AppUpdateActivity$2.onClick_aroundBody0((AppUpdateActivity$2) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
