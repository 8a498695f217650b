/*
 * Around closure holding a PlainStringPreference, its editor and the apply() join point, the array
 * PlainStringPreference.setValue builds; run passes them to applyEdit, so proceeding from the
 * advice ends in editor.apply().
 */
package com.valvatec.game.antiaddiction.utils;

import android.content.SharedPreferences;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlainStringPreferenceApplyClosure extends AroundClosure {

    public PlainStringPreferenceApplyClosure(Object[] args){
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PlainStringPreference.applyEdit((PlainStringPreference)state[0], (SharedPreferences.Editor) state[1], (JoinPoint) state[2]);
        return null;
    }
}
