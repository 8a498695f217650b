/*
 * An AspectJ around-closure: run ignores its own arguments, calls onClick_aroundBody0 with the
 * stored state (the TPDProfitFragment$2 instance, the clicked view, the join point, in that order)
 * and returns null.
 */
package com.daltedex.smartdialer.v6;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TPDProfitFragment$2$AjcClosure1 extends AroundClosure {
    public TPDProfitFragment$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        TPDProfitFragment$2.onClick_aroundBody0((TPDProfitFragment$2) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
