/*
 * An AspectJ around closure for the first update-screen click handler: run ignores its argument
 * and calls the handler body with the stored handler, clicked view and join point.
 */
package com.daltedex.smartdialer.tools;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppUpdateActivity$1$AjcClosure1 extends AroundClosure {
    public AppUpdateActivity$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        AppUpdateActivity$1.onClick_aroundBody0((AppUpdateActivity$1) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
