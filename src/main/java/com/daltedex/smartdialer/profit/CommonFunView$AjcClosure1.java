/*
 * Packs a CommonFunView, the clicked View and the JoinPoint for AspectJ around advice; running the
 * closure unpacks them and calls the view's original click body.
 */
package com.daltedex.smartdialer.profit;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class CommonFunView$AjcClosure1 extends AroundClosure {
    public CommonFunView$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CommonFunView.onClick_aroundBody0((CommonFunView) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
