package com.valvatec.game.antiaddiction.utils

import android.content.SharedPreferences
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * The join point of a delegate's editor.apply() call, as the weaver makes it for the around advice
 * (SPApplyPointCut.noWaitAnr) that the delegate's *ApplyClosure is run through.
 */
internal fun applyJoinPoint(delegate: Any, editor: SharedPreferences.Editor, line: Int): JoinPoint {
    val factory = Factory(delegate.javaClass.simpleName + ".kt", delegate.javaClass)
    val signature = factory.makeMethodSig("401", "apply", "android.content.SharedPreferences\$Editor", "", "", "", "void")
    return Factory.makeJP(factory.makeSJP(JoinPoint.METHOD_CALL, signature, line), delegate, editor)
}
