package com.daltedex.smartdialer;

import android.view.View;

import d.a.a.a.a_2;

public class ClearSuccessToastClosure extends a_2 {
    public ClearSuccessToastClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the constructor state, not the args parameter. Returns null because the body is
        // void.
        Object[] state = this.state;
        ClearSuccessToastListener.onClick_aroundBody0((ClearSuccessToastListener) state[0], (View) state[1],
                (org.aspectj.lang.a_2) state[2]);
        return null;
    }
}
