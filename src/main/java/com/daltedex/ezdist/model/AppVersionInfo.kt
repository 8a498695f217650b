/*
 * Pairs an app's integer version code with its name, both read-only.
 */
package com.daltedex.ezdist.model

class AppVersionInfo(val appVersionCode: Int,
                     val appName: String)
