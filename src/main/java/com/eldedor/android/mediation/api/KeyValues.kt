package com.eldedor.android.mediation.api

/**
 * Marks a [UserConfig] field: the remote config key it is read from, and the value used when the
 * remote config has none (single values only).
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class KeyValues(val key: String, val defaultValue: String = "")
