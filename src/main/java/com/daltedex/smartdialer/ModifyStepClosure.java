/*
 * Lets the tracing aspect run ModifyStepListener's click body through run.
 */
package com.daltedex.smartdialer;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class ModifyStepClosure extends AroundClosure {
    public ModifyStepClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts rely on onClick packing the listener, the view and the join point in this
        // order.
        ModifyStepListener.onClick_aroundBody0((ModifyStepListener) state[0], (View) state[1],
                (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
