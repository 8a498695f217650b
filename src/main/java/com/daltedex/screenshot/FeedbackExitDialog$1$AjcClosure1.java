/*
 * Passes one click on the exit dialog's cancel listener (FeedbackExitDialog$1) to AspectJ around
 * advice, so the advice can run the original click body.
 */
package com.daltedex.screenshot;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FeedbackExitDialog$1$AjcClosure1 extends AroundClosure {
    public FeedbackExitDialog$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds the listener, the clicked view and the join point, in that order.
        FeedbackExitDialog$1.onClick_aroundBody0((FeedbackExitDialog$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
