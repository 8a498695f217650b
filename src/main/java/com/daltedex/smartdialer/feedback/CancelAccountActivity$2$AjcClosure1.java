/*
 * Lets AspectJ around advice proceed into the submit button's click body in
 * CancelAccountActivity$2, passing the listener, the clicked view and the join point kept in state
 * slots 0, 1 and 2.
 */
package com.daltedex.smartdialer.feedback;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CancelAccountActivity$2$AjcClosure1 extends AroundClosure {
    public CancelAccountActivity$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CancelAccountActivity$2.onClick_aroundBody0((CancelAccountActivity$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
