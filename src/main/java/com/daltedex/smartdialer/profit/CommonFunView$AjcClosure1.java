package com.daltedex.smartdialer.profit;

import android.view.View;

import d.a.a.a.a_2;

public class CommonFunView$AjcClosure1 extends a_2 {
    public CommonFunView$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Positions must match the state array built in CommonFunView.onClick.
        CommonFunView.onClick_aroundBody0((CommonFunView) state[0], (View) state[1], (org.aspectj.lang.a_2) state[2]);
        // Returns null because the click body is void.
        return null;
    }
}
