/*
 * Wraps intercepted calls as AspectJ around advice. noWaitAnr either lets the call proceed or,
 * when the hook is enabled and SPApplyHookHelper accepts the call's target, runs apply2Commit on
 * that target in place of the call. One instance is built in the static initializer. aspectOf
 * returns that instance, or throws NoAspectBoundException carrying the stored failure cause if
 * construction failed.
 */
package com.daltedex.business.utils;

import android.util.Log;

import com.tool.matrix_magicring.StringResolver;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;

public class SPApplyPointCut {

    private static final String TAG = "";

    public static String ajc$inlineAccessFieldGet$com_daltedex_business_utils_SPApplyPointCut$com_daltedex_business_utils_SPApplyPointCut$TAG() {
        return TAG;
    }

    // Runs the intercepted call, or turns it into a commit when the target is a hooked class.
    public Object noWaitAnr(ProceedingJoinPoint joinPoint) throws Throwable {

        // The debug block only logs the signature, source location, target and caller of the join
        // point, and does not change which branch runs.
        if (SPApplyHookHelper.DEBUG_LOG) {
            String signature = joinPoint.getSignature().toString();
            Log.w(TAG, StringResolver.decrypt("") + signature +
                    StringResolver.decrypt("") + joinPoint.getSignature().getDeclaringTypeName() +
                    StringResolver.decrypt("") + joinPoint.getSignature().getModifiers() + StringResolver.decrypt("") + joinPoint.getSignature().getName() + StringResolver.decrypt("") + joinPoint.getSourceLocation() +
                    StringResolver.decrypt("") + joinPoint.getSourceLocation().getFileName() + StringResolver.decrypt("") + joinPoint.getSourceLocation().getLine() + StringResolver.decrypt("") + joinPoint.getSourceLocation().getWithinType() +
                    StringResolver.decrypt("") + joinPoint.getTarget() + StringResolver.decrypt("") + joinPoint.toShortString() + StringResolver.decrypt("") + joinPoint.getThis());
        }

        // The target is examined only when both the public switch and SPApplyHookHelper.canHook()
        // are true; otherwise the call always proceeds unchanged.
        if (ENABLE_SP_HOOK && SPApplyHookHelper.getInstance().canHook()) {
            Object subject = joinPoint.getTarget();
            if (!SPApplyHookHelper.getInstance().isTargetClass(subject)) {
                // The value from proceed is dropped: every path returns null, so callers of the
                // intercepted method always receive null.
                joinPoint.proceed();
                if (SPApplyHookHelper.DEBUG_LOG) {
                    Log.i(TAG,  joinPoint.toShortString() + StringResolver.decrypt(""));
                }

            } else {
                // For a target class the intercepted call is not run at all; apply2Commit(subject)
                // runs in its place.
                SPApplyHookHelper.getInstance().apply2Commit(subject);
            }

            return null;
        } else {
            joinPoint.proceed();
            if (SPApplyHookHelper.DEBUG_LOG) {
                Log.i(TAG, joinPoint.toShortString() + StringResolver.decrypt(""));
            }
            return null;
        }
    }

    /**
     * The switch is public and mutable; setting it to false makes every later call take the plain
     * proceed branch.
     */
    public static boolean ENABLE_SP_HOOK =true;

    /**
     * Throws instead of returning null so callers learn the singleton is missing, with the static
     * initializer's failure as the cause.
     */
    public static SPApplyPointCut aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException(StringResolver.decrypt(""), ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Static field initializers and static blocks run in textual order, so these null assignments
     * must stay above the static block or they would wipe out the instance it creates.
     */
    private static Throwable ajc$initFailureCause =null;
    public static SPApplyPointCut ajc$perSingletonInstance =null ;
    static {
        // Catching Throwable keeps class loading from failing; the cause is kept for aspectOf, and
        // hasAspect then returns false.
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            ajc$initFailureCause = throwable;
        }
    }
    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new SPApplyPointCut();
    }
}
