/*
 * Holds the listener, the clicked view and the join point in that order; run unpacks them and
 * calls onClick_aroundBody0 for the around advice.
 */
package com.daltedex.base.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Tablayout$1$AjcClosure1 extends AroundClosure {
    public Tablayout$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Tablayout$1.onClick_aroundBody0((Tablayout$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
