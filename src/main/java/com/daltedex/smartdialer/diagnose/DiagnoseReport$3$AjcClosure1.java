/*
 * Lets AspectJ around advice proceed into the send-method dialog's positive-button click body in
 * DiagnoseReport$3, with the listener, view and join point from state slots 0 to 2.
 */
package com.daltedex.smartdialer.diagnose;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DiagnoseReport$3$AjcClosure1 extends AroundClosure {
    public DiagnoseReport$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DiagnoseReport$3.onClick_aroundBody0((DiagnoseReport$3) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
