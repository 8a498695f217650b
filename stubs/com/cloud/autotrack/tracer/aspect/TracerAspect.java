/*
 * Stand-in for the click tracer of an outside analytics SDK (its aspect is woven into each onClick).
 * The around-advice proceeds the join point, so each woven click runs its body; it records nothing.
 */
package com.cloud.autotrack.tracer.aspect;

import org.aspectj.lang.ProceedingJoinPoint;

public class TracerAspect {
    private static final TracerAspect INSTANCE = new TracerAspect();

    public static TracerAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundOnClick(ProceedingJoinPoint joinPoint) {
        return Proceed.proceed(joinPoint);
    }
}
