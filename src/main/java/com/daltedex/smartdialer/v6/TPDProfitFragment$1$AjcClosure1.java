/*
 * An AspectJ around-closure: run ignores its own arguments, calls onClick_aroundBody0 with the
 * stored state (the TPDProfitFragment$1 instance, the clicked view, the join point, in that order)
 * and returns null.
 */
package com.daltedex.smartdialer.v6;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TPDProfitFragment$1$AjcClosure1 extends AroundClosure {
    public TPDProfitFragment$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        TPDProfitFragment$1.onClick_aroundBody0((TPDProfitFragment$1) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
