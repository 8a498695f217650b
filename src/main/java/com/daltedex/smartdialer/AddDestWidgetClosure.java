package com.daltedex.smartdialer;

import android.view.View;

import d.a.a.a.a_2;

public class AddDestWidgetClosure extends a_2 {
    public AddDestWidgetClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the state given to the constructor, not the args parameter. Returns null because
        // the body is void.
        Object[] state = this.state;
        AddDestWidgetListener.onClick_aroundBody0((AddDestWidgetListener) state[0], (View) state[1],
                (org.aspectj.lang.a_2) state[2]);
        return null;
    }
}
