/*
 * Passes one click on the feedback entrance dialog's first listener to AspectJ around advice, so
 * the advice can proceed with the original click body.
 */
package com.daltedex.screenshot;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FeedbackEntranceDialog$1$AjcClosure1 extends AroundClosure {
    public FeedbackEntranceDialog$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds the listener, the clicked view and the join point, in that order.
        FeedbackEntranceDialog$1.onClick_aroundBody0((FeedbackEntranceDialog$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
