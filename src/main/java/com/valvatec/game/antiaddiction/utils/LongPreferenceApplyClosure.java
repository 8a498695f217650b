/*
 * Around closure whose state holds a LongPreference, its editor and the apply() join point, in
 * that order; run passes them to LongPreference.applyEdit and returns null.
 */
package com.valvatec.game.antiaddiction.utils;

import android.content.SharedPreferences;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LongPreferenceApplyClosure extends AroundClosure {

    public LongPreferenceApplyClosure(Object[] args){
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LongPreference.applyEdit((LongPreference)state[0], (SharedPreferences.Editor) state[1], (JoinPoint) state[2]);
        return null;
    }
}
