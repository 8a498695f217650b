package com.daltedex.smartdialer;

import android.view.View;

import d.a.a.a.a_2;

public class ModifyStepClosure extends a_2 {
    public ModifyStepClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the constructor state, not the args parameter. Returns null because the body is
        // void.
        Object[] state = this.state;
        ModifyStepListener.onClick_aroundBody0((ModifyStepListener) state[0], (View) state[1],
                (org.aspectj.lang.a_2) state[2]);
        return null;
    }
}
