/*
 * Stand-in for the click-tracking aspect of an outside analytics SDK: the around-advice proceeds
 * the join point, so each woven click runs its body; it records nothing.
 */
package com.cloud.autotrack.tracer.aspect;

import org.aspectj.lang.ProceedingJoinPoint;

public class ClickTrackAspect {
    private static final ClickTrackAspect INSTANCE = new ClickTrackAspect();

    public static ClickTrackAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundClick(ProceedingJoinPoint joinPoint) {
        return Proceed.proceed(joinPoint);
    }
}
