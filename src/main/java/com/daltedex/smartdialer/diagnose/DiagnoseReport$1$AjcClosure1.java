/*
 * Lets AspectJ around advice proceed into the report dialog's positive-button click body in
 * DiagnoseReport$1, with the listener, view and join point taken from state slots 0 to 2.
 */
package com.daltedex.smartdialer.diagnose;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DiagnoseReport$1$AjcClosure1 extends AroundClosure {
    public DiagnoseReport$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DiagnoseReport$1.onClick_aroundBody0((DiagnoseReport$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
