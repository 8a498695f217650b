/*
 * Around closure whose state holds an IntPreference, its editor and the apply() join point, in
 * that order; run passes them to IntPreference.applyEdit and returns null.
 */
package com.valvatec.game.antiaddiction.utils;

import android.content.SharedPreferences;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IntPreferenceApplyClosure extends AroundClosure {

    public IntPreferenceApplyClosure(Object[] args){
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        IntPreference.applyEdit((IntPreference)state[0], (SharedPreferences.Editor) state[1], (JoinPoint) state[2]);
        return null;
    }
}
