/*
 * Around closure whose state holds a StringPreference, its editor and the apply() join point, in
 * that order; run casts them back, calls StringPreference.applyEdit and returns null.
 */
package com.valvatec.game.antiaddiction.utils;

import android.content.SharedPreferences;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StringPreferenceApplyClosure extends AroundClosure {

    public StringPreferenceApplyClosure(Object[] args){
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StringPreference.applyEdit((StringPreference)state[0], (SharedPreferences.Editor) state[1], (JoinPoint) state[2]);
        return null;
    }
}
