/*
 * Lets the tracing aspect run AddDestWidgetListener's click body through run.
 */
package com.daltedex.smartdialer;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class AddDestWidgetClosure extends AroundClosure {
    public AddDestWidgetClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts rely on onClick packing the listener, the view and the join point in this
        // order.
        AddDestWidgetListener.onClick_aroundBody0((AddDestWidgetListener) state[0], (View) state[1],
                (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
