/*
 * Its one handler ignores the permission it receives and does nothing.
 */
package com.daltedex.business.utils

object PermissionEvent {

    fun onPermissionGranted(permission: String) {

    }
}
