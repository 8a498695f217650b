/*
 * AspectJ around-closure whose run unpacks its state as listener, view and join point, in the
 * order TPDProfitFragment$4.onClick builds the array, then calls onClick_aroundBody0.
 */
package com.daltedex.smartdialer.v6;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TPDProfitFragment$4$AjcClosure1 extends AroundClosure {
    public TPDProfitFragment$4$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        TPDProfitFragment$4.onClick_aroundBody0((TPDProfitFragment$4) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
